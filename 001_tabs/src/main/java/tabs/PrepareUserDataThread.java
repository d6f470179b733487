/*
 * Prepares the user data of a component array as an MiCallFunction. In GUI-only mode it calls the
 * stub instead of the native function.
 */
package tabs;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

import utils.MiCallFunction;
import utils.MiComponentArray;
import utils.MiStatus;

/** This class provides a thread to prepare the user data of the given components
  */
class PrepareUserDataThread extends MiCallFunction
{
    MiComponentArray _components;

    public PrepareUserDataThread(MiDefControl defCntl,
                                 NativeFunctionList funcList,
                                 MiStatus status,
                                 MiComponentArray compArray)
  {
      super(defCntl, funcList, status);
      _components = compArray;
  }

  protected String threadFunction()
  {
      String ret = "";

      // Any exception or error from either call is printed and swallowed, so a failed call makes
      // the function return the empty string, the same as a call that produced nothing.
      try
      {
          if (_defCntl.getGUIOnly()==true)
          {
              ret = _funcList.PrepareUserDataNativeStub(_defCntl,_components);
          }
          else
          {
              ret = _funcList.PrepareUserDataNative(_defCntl,_components);
          }
      }
      catch (java.lang.Exception e1)
      {
          e1.printStackTrace();
      }
      catch (java.lang.Error e)
      {
          e.printStackTrace();
      }

      return ret;


  }
}
