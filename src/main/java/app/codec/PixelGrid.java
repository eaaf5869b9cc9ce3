/*
 * Keeps a fixed set of GridRow buffers and renders them as a scaled byte matrix that is flipped
 * vertically. currentRow starts at -1, so current() throws until a caller sets it to a valid
 * index.
 */
package app.codec;

public final class PixelGrid {

    /** 元素行数组 */
    public final GridRow[] rows;

    /** 一行的像素宽度 */
    public final int rowWidth;

    /** 行数 */
    public final int rowCount;

    /** 当前有效的行索引值 */
    public int       currentRow;

    public PixelGrid(int rowCount, int pixelWidth) {
        rows = new GridRow[rowCount];

        // Each buffer gets (pixelWidth + 4) * 17 + 1 cells, so a pixelWidth of 2 gives 103 cells
        // while rowWidth is 34.
        for (int i = 0, len = rows.length; i < len; i++) rows[i] = new GridRow((pixelWidth + 4) * 17 + 1);

        rowWidth = pixelWidth * 17;
        this.rowCount = rowCount;
        currentRow = -1;
    }

    public GridRow current() { return rows[currentRow]; }

    /**
     * 将二位象素图按比例扩大后输出
     *
     * @param xScale
     *     x轴扩展系数, 即原图中的每一个点扩大为(xScale, yScale)矩形的像素数
     * @param yScale
     *     y轴扩展系数
     *
     * @return 扩大后的二位象素图的连续行像素数组
     */
    public byte[][] toScaledBytes(int xScale, int yScale) {
        int rowHeight = rowCount * yScale;
        byte[][] bytes = new byte[rowHeight][rowWidth * xScale];
        int i, r;
        GridRow row;
        byte[] scaledRow;
        // 行按从下到上的顺序写入
        for (i = 0, r = rowHeight; i < r; i += 1) {
            // i / yScale 表示 i 行是原始图的第 i div yScale 行
            row = rows[i / yScale];
            scaledRow = new byte[row.cells.length * xScale];
            // k / xScale repeats each source cell xScale times, so with xScale 2 the cells a,b
            // become a,a,b,b.
            for (int k = 0; k < scaledRow.length; k++) scaledRow[k] = row.cells[k / xScale];
            // Writing at rowHeight - i - 1 puts source row 0 at the bottom. With rowCount 2 and
            // yScale 2, output rows 3 and 2 come from row 0, and rows 1 and 0 come from row 1.
            bytes[rowHeight - i - 1] = scaledRow;
        }
        return bytes;
    }
}
