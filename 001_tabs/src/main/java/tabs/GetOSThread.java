/*
 * Passes the server table list given at construction to the object server list call and returns
 * that call's string as the thread result. It uses the stub variant when the definition control is
 * GUI-only.
 */
package tabs;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

import utils.MiCallFunction;
import utils.MiServerTableList;
import utils.MiStatus;

class GetOSThread extends MiCallFunction {
    MiServerTableList _OBJList;

    public GetOSThread(MiDefControl definitionControl, NativeFunctionList nativeFunctions, MiStatus status, MiServerTableList OBJList) {
        super(definitionControl, nativeFunctions, status);
        _OBJList = OBJList;
    }

    protected String threadFunction() {
        if (_defCntl.getGUIOnly()) {
            return _funcList.getObjServerListNativeStub(_defCntl, _OBJList);
        }
        else {
            return _funcList.getObjServerListNative(_defCntl, _OBJList);
        }
    }
}
