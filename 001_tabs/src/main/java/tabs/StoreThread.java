/*
 * Computes a size through the native function list as an MiCallFunction, or through
 * ComputeSizeStub when the control is in GUI-only mode.
 */
package tabs;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

import utils.MiCallFunction;
import utils.MiStatus;

class StoreThread extends MiCallFunction
{

  public StoreThread(MiDefControl defCntl,
                     NativeFunctionList funcList, MiStatus status)
  {
      super(defCntl, funcList, status);
  }

  protected String threadFunction()
  {

      if (_defCntl.getGUIOnly())
      {
          return _funcList.ComputeSizeStub(_defCntl);
      }

      return _funcList.ComputeSize(_defCntl);
  }

}
