/*
 * Sends the control's mapped OS and RM values to setOStoRMMapping as an MiCallFunction.
 */
package tabs;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

import utils.MiCallFunction;
import utils.MiStatus;

class setMappingThread extends MiCallFunction
{


  public setMappingThread(MiDefControl defCntl,
                     NativeFunctionList funcList, MiStatus status )
  {
      super(defCntl, funcList, status);
  }

  protected String threadFunction()
  {
      // GUI-only mode skips the native call and reports "OK" directly.
      if (_defCntl.getGUIOnly())
      {
          return ("OK");
      }

      return _funcList.setOStoRMMapping(_defCntl,
                                        _defCntl.getMappedOS(),
                                        _defCntl.getMappedRM());

  }

}
