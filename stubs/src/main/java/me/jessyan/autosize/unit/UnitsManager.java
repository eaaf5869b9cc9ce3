// Stand-in for AndroidAutoSize's UnitsManager (me.jessyan.autosize.unit): which secondary unit the
// adaptation also scales xdpi for.
package me.jessyan.autosize.unit;

public final class UnitsManager {

    private Subunits supportSubunits = Subunits.NONE;

    public Subunits getSupportSubunits() {
        return supportSubunits;
    }

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        this.supportSubunits = supportSubunits;
        return this;
    }
}
