/*
 * Checks for existing migration data through the native function list and returns that call's
 * string unchanged as the thread result. It uses the stub variant when the definition control is
 * GUI-only.
 */
package tabs;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

import utils.MiCallFunction;
import utils.MiStatus;

class CheckExistingThread extends MiCallFunction {
    public CheckExistingThread(MiDefControl definitionControl, NativeFunctionList nativeFunctions, MiStatus status) {
        super(definitionControl, nativeFunctions, status);
    }

    protected String threadFunction() {
        if (_defCntl.getGUIOnly()) {
            return _funcList.CheckExistingMigDataStub(_defCntl);
        }
        else {
            return _funcList.CheckExistingMigData(_defCntl);
        }
    }
}
