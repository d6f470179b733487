/*
 * Passes the server table list given at construction to the resource manager list call and returns
 * that call's string as the thread result. It uses the stub variant when the definition control is
 * GUI-only.
 */
package tabs;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

import utils.MiCallFunction;
import utils.MiServerTableList;
import utils.MiStatus;

class GetRMThread extends MiCallFunction {
    MiServerTableList _RMList;

    public GetRMThread(MiDefControl definitionControl, NativeFunctionList nativeFunctions, MiStatus status, MiServerTableList RMList) {
        super(definitionControl, nativeFunctions, status);
        _RMList = RMList;
    }

    protected String threadFunction() {
        if (_defCntl.getGUIOnly()) {
            return _funcList.getResMgrListNativeStub(_defCntl, _RMList);
        }
        else {
            return _funcList.getResMgrListNative(_defCntl, _RMList);
        }
    }
}
