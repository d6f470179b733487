/*
 * Resets existing migration data through the native function list and returns that call's string
 * as the thread result. It calls the stub variant when the definition control is GUI-only and the
 * real reset otherwise.
 */
package tabs;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

import utils.MiCallFunction;
import utils.MiStatus;

class DeleteExistingDataThread extends MiCallFunction {
    public DeleteExistingDataThread(MiDefControl definitionControl, NativeFunctionList nativeFunctions, MiStatus status) {
        super(definitionControl, nativeFunctions, status);
    }

    protected String threadFunction() {
        if (_defCntl.getGUIOnly()) {
            return _funcList.ResetMigDataStub(_defCntl);
        }
        else {
            return _funcList.ResetMigData(_defCntl);
    }
    }
}
