/*
 * Runs the user data migration check against the component array given at construction. It uses
 * the stub call in GUI-only mode and the native call otherwise, and returns that call's string
 * result.
 */
package tabs;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

import utils.MiCallFunction;
import utils.MiComponentArray;
import utils.MiStatus;

class CheckUserDataMigrationThread extends MiCallFunction {
    MiComponentArray _components;

    public CheckUserDataMigrationThread(MiDefControl definitionControl,
                                        NativeFunctionList nativeFunctions, MiStatus status,
                                        MiComponentArray components) {
        super(definitionControl, nativeFunctions, status);
        _components = components;
    }

    protected String threadFunction() {
        // Stays empty if the call throws, because any Exception or Error is only printed and the
        // method still returns normally.
        String ret = "";
        try {
            if (_defCntl.getGUIOnly()) {
                ret = _funcList.CheckUserDataMigrationNativeStub(_defCntl, _components);
            }
            else {
                ret = _funcList.CheckUserDataMigrationNative(_defCntl, _components);
            }
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }
        catch (Error ee) {
            ee.printStackTrace();
        }
        return ret;
    }
}
