/*
 * Passes the privilege array given at construction to the privilege set list call and returns that
 * call's string as the thread result. It uses the stub variant when the definition control is
 * GUI-only.
 */
package tabs;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

import utils.MiCallFunction;
import utils.MiIDNameArray;
import utils.MiStatus;

class GetPrivsThread extends MiCallFunction {
    MiIDNameArray _privileges;

    public GetPrivsThread(MiDefControl definitionControl, NativeFunctionList nativeFunctions, MiStatus status, MiIDNameArray privileges) {
        super(definitionControl, nativeFunctions, status);
        _privileges = privileges;
    }

    protected String threadFunction() {
        if (_defCntl.getGUIOnly()) {
            return _funcList.getPrivSetListNativeStub(_defCntl, _privileges);
        }
        else {
            return _funcList.getPrivSetListNative(_defCntl, _privileges);
        }
    }
}
