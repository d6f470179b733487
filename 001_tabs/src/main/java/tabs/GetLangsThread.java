/*
 * Passes the language code and name arrays given at construction to the language list call, using
 * the stub variant in GUI-only mode, and returns that call's string. The constructor takes codes
 * before names, while the fields are declared in the other order.
 */
package tabs;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

import utils.MiCallFunction;
import utils.MiIDNameArray;
import utils.MiStatus;

class GetLangsThread extends MiCallFunction {
    MiIDNameArray _langnames;
    MiIDNameArray _langcodes;

    public GetLangsThread(MiDefControl definitionControl, NativeFunctionList nativeFunctions, MiStatus status,
    					  MiIDNameArray langcodes, MiIDNameArray langnames) {
        super(definitionControl, nativeFunctions, status);
        _langcodes = langcodes;
        _langnames = langnames;
    }

    protected String threadFunction() {
        if (_defCntl.getGUIOnly()) {
            return _funcList.getLanguageListNativeStub(_defCntl, _langcodes, _langnames);
        }
        else {
            return _funcList.getLanguageListNative(_defCntl, _langcodes, _langnames);
        }
    }
}
