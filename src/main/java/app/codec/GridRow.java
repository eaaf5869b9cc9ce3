/*
 * A fixed-size byte buffer for one row, with a cursor that starts at zero.
 */
package app.codec;

public final class GridRow {

    /** 像素栅格 */
    public final byte[] cells;
    /** 当前位置索引 */
    public int          cursor;

    public GridRow(int size) {
        cells = new byte[size];
        cursor = 0;
    }
}
