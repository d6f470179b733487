/*
 * Runs the CM7 authentication check as this thread's work. It calls the stub variant when the
 * definition control is GUI-only and the native check otherwise, and returns that call's string.
 */
package tabs;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

import utils.MiCallFunction;
import utils.MiStatus;

class CM7AuthFunc extends MiCallFunction {
    public CM7AuthFunc(MiDefControl definitionControl, NativeFunctionList nativeFunctions, MiStatus status) {
        super(definitionControl, nativeFunctions, status);
    }

    protected String threadFunction() {
        if (_defCntl.getGUIOnly()) {
            return _funcList.VerifyCM7AuthStub(_defCntl);
        }
        else {
            return _funcList.VerifyCM7Auth(_defCntl);
        }
    }
}
