/*
 * Runs the system-definition migration as an MiCallFunction and passes the tab to the call. In
 * GUI-only mode it calls migrateSysDefStub instead of migrateSysDef.
 */
package tabs;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

import utils.MiCallFunction;
import utils.MiStatus;

class MigSysDefThread extends MiCallFunction
{
    MiWizardMigrateSysDefTab tab;

    public MigSysDefThread(MiDefControl defCntl,
                           NativeFunctionList funcList,
                           MiStatus status, MiWizardMigrateSysDefTab tab)
  {
      super(defCntl, funcList, status);

      this.tab = tab;
  }

  protected String threadFunction()
  {
      if (_defCntl.getGUIOnly())
      {
          return _funcList.migrateSysDefStub(_defCntl, tab);
      }

      return _funcList.migrateSysDef(_defCntl, tab);
  }
}
