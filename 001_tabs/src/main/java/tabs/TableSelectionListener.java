/*
 * Records a table's selection in its bSelect and indexSelected fields once each selection change
 * settles, then calls UpdateButton. An empty selection gives false and -1.
 */
package tabs;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {
	private final MiWizardMapOStoRMTab.MiBaseTable table;

	TableSelectionListener(MiWizardMapOStoRMTab.MiBaseTable tableParam) {
		table = tableParam;
	}

	public void valueChanged(ListSelectionEvent e) {
		//Ignore extra messages.
		if (e.getValueIsAdjusting()) return;

		ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		if (lsm.isSelectionEmpty()) {
			table.bSelect = false;
			table.indexSelected = -1;
		} else {
			// With several rows selected, only the lowest index is kept, so rows 2 and 5 give 2.
			int selectedRow = lsm.getMinSelectionIndex();
			table.bSelect = true;
			table.indexSelected = selectedRow;
		}
		table.UpdateButton();
	}
}
