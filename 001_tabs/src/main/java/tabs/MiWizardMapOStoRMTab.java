package tabs;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import elteNix.MiWizardDialog;

import utils.MiMappedTableItem;
import utils.MiMappedTableList;
import utils.MiMappingModel;
import utils.MiResourceManager;
import utils.MiServerTableItem;
import utils.MiServerTableList;
import utils.MiStatus;
import utils.MiTextPane;
import utils.MiUIUtilities;

/**
 * This tab maps every object server to a resource manager. The two lists are loaded in the
 * background the first time the tab is shown, and each pair made moves its object server from
 * the object server table into the mapped table.
 */
public class MiWizardMapOStoRMTab extends MiWizardTab {
	/** Panel returned by getDataPanel */
	JPanel MapPanel = null;
	/** The object servers not yet mapped, the resource managers and the pairs made */
	MiServerTableList OSList = new MiServerTableList();
	MiServerTableList RMList = new MiServerTableList();
	MiMappedTableList MappedList = new MiMappedTableList();
	MiMappingModel OSModel = new MiMappingModel(OSList);
	MiMappingModel RMModel = new MiMappingModel(RMList);
	MiMappingModel MappedModel = new MiMappingModel(MappedList);
	MiBaseTable OSTable;
	MiBaseTable RMTable;
	MiBaseTable MappedTable;
	JButton MapButton;
	JButton UnmapButton;
	/** Threads that load the two lists, and their statuses */
	GetOSThread OSThread;
	GetRMThread RMThread;
	MiStatus OSStatus;
	MiStatus RMStatus;

	public MiWizardMapOStoRMTab(MiWizardDialog wizardDialog, int tabSizeX, int tabSizeY, String path) {
		super(wizardDialog, tabSizeX, tabSizeY, path);
		this.wizardDialog = wizardDialog;
		tabTitleString           = MiResourceManager.getString("MI_MAPOSTORMTAB_TAB");
		titleString              = MiResourceManager.getString("MI_MAPOSTORMTAB");
		descriptionString        = MiResourceManager.getString("MI_MAPOSTORMTAB_PARA1_STRING1") + "  " +
								   MiResourceManager.getString("MI_MAPOSTORMTAB_PARA1_STRING2");

		OSStatus = new MiStatus(this);
		RMStatus = new MiStatus(this);
		OSThread = new GetOSThread(wizardDialog.getDefCntl(), wizardDialog.getFuncList(), OSStatus, OSList);
		RMThread = new GetRMThread(wizardDialog.getDefCntl(), wizardDialog.getFuncList(), RMStatus, RMList);

		completeState = false;
		commonConstructor();
	}

	/**
	 * Constructs the three tables with their titles and the two buttons and lays them out
	 *
	 * @return the panel that was constructed
	 */
	protected JComponent getDataPanel() {
		MapPanel = new JPanel(new GridBagLayout());

		OSTable = new MiBaseTable(OSModel);
		RMTable = new MiBaseTable(RMModel);
		MappedTable = new MiBaseTable(MappedModel);

		MapButton = new JButton(MiResourceManager.getString("MI_MAPOSTORMTAB_MAP"));
		MapButton.setMnemonic(MiResourceManager.getString("MI_MAPOSTORMTAB_MAP_MN").charAt(0));
		MapButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MiServerTableItem os = (MiServerTableItem) OSModel.deleteIndex(OSTable.indexSelected);
				MappedModel.updateIndex(new MiMappedTableItem(os, (MiServerTableItem) RMModel.getValue(RMTable.indexSelected)));
				OSTable.clearSelection();
				updateCompleteState();
			}
		});
		UnmapButton = new JButton(MiResourceManager.getString("MI_MAPOSTORMTAB_UNMAP"));
		UnmapButton.setMnemonic(MiResourceManager.getString("MI_MAPOSTORMTAB_UNMAP_MN").charAt(0));
		UnmapButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MiMappedTableItem pair = (MiMappedTableItem) MappedModel.deleteIndex(MappedTable.indexSelected);
				OSModel.updateIndex((MiServerTableItem) pair.getColumn(0));
				MappedTable.clearSelection();
				updateCompleteState();
			}
		});
		MapButton.setEnabled(false);
		UnmapButton.setEnabled(false);

		MiUIUtilities._addComponent(MapPanel, new MiTextPane(MiResourceManager.getString("MI_MAPOSTORMTAB_OS_LABEL")),
				0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
				new Insets(0, 0, 0, 5), 0, 0, 1.0, 0.0);
		MiUIUtilities._addComponent(MapPanel, new MiTextPane(MiResourceManager.getString("MI_MAPOSTORMTAB_RM_LABEL")),
				1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
				new Insets(0, 0, 0, 5), 0, 0, 1.0, 0.0);
		MiUIUtilities._addComponent(MapPanel, new MiTextPane(MiResourceManager.getString("MI_MAPOSTORMTAB_MAPPED_LABEL")),
				2, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
				new Insets(0, 0, 0, 0), 0, 0, 1.0, 0.0);
		MiUIUtilities._addComponent(MapPanel, new JScrollPane(OSTable),
				0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
				new Insets(0, 0, 0, 5), 0, 0, 1.0, 1.0);
		MiUIUtilities._addComponent(MapPanel, new JScrollPane(RMTable),
				1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
				new Insets(0, 0, 0, 5), 0, 0, 1.0, 1.0);
		MiUIUtilities._addComponent(MapPanel, new JScrollPane(MappedTable),
				2, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
				new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);
		MiUIUtilities._addComponent(MapPanel, MapButton,
				0, 2, 2, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
				new Insets(5, 0, 0, 0), 0, 0, 0.0, 0.0);
		MiUIUtilities._addComponent(MapPanel, UnmapButton,
				2, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
				new Insets(5, 0, 0, 0), 0, 0, 0.0, 0.0);

		return MapPanel;
	}

	/**
	 * Loads both lists the first time the tab is shown, and again after RefreshTab. The RM worker
	 * waits on the lock until the OS worker has finished and set lock[0].
	 */
	public void updateTabInfo() {
		if((OSStatus.compareTo(MiStatus.VOID) == 0) && (RMStatus.compareTo(MiStatus.VOID) == 0)) {
			bBackEnabled = false;
			updateButtonEnabledStates();
			MiUIUtilities.changeContainerCursor(MapPanel, Cursor.WAIT_CURSOR);

			final boolean[] lock = new boolean[1];
			new RMThreadWorker(this, lock).start();
			new OSThreadWorker(this, lock).start();
		}
	}

	/**
	 * Ends the loading run and shows the loaded lists.
	 */
	void DoneRunningThread() {
		OSList.trim();
		RMList.trim();
		OSModel.updateIndexes();
		RMModel.updateIndexes();
		MiUIUtilities.changeContainerCursor(MapPanel, Cursor.DEFAULT_CURSOR);
		bBackEnabled = true;
		updateCompleteState();
	}

	/**
	 * Map is on while an object server and a resource manager are selected, Unmap while a pair is.
	 */
	void UpdateButtons() {
		MapButton.setEnabled(OSTable.bSelect && RMTable.bSelect && OSTable.isEnabled());
		UnmapButton.setEnabled(MappedTable.bSelect && MappedTable.isEnabled());
	}

	/**
	 * Complete when both lists loaded without error and every object server is paired.
	 */
	public void updateCompleteState() {
		completeState = (OSStatus.compareTo(MiStatus.COMPLETE) == 0) &&
						(RMStatus.compareTo(MiStatus.COMPLETE) == 0) &&
						OSList.isEmpty();
		updateButtonEnabledStates();
	}

	/**
	 * Hands the pairs to the dialog: object server ids and names, resource manager ids and names.
	 */
	public void saveTabInfo() {
		int n = MappedList.size();
		int[] osIDs = new int[n];
		String[] osNames = new String[n];
		int[] rmIDs = new int[n];
		String[] rmNames = new String[n];
		for(int i = 0; i < n; i++) {
			MiServerTableItem os = (MiServerTableItem) MappedList.get(i, 0);
			MiServerTableItem rm = (MiServerTableItem) MappedList.get(i, 1);
			osIDs[i] = os.getID();
			osNames[i] = os.toString();
			rmIDs[i] = rm.getID();
			rmNames[i] = rm.toString();
		}
		wizardDialog.setRMOSMapping(osIDs, osNames, rmIDs, rmNames);
	}

	/**
	 * Clears the tables, so the next updateTabInfo loads both lists again.
	 */
	public void RefreshTab() {
		OSStatus.setStatus(MiStatus.VOID);
		RMStatus.setStatus(MiStatus.VOID);
		OSModel.deleteIndexes();
		RMModel.deleteIndexes();
		MappedModel.deleteIndexes();
		completeState = false;
	}

	public void MigrationStarted() {
		OSTable.setEnabled(false);
		RMTable.setEnabled(false);
		MappedTable.setEnabled(false);
		UpdateButtons();
	}

	/**
	 * A table of one list that keeps its selection for the buttons, through a
	 * TableSelectionListener.
	 */
	class MiBaseTable extends JTable {
		boolean bSelect = false;
		int indexSelected = -1;

		MiBaseTable(MiMappingModel model) {
			super(model);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			setPreferredScrollableViewportSize(new Dimension(150, 120));
			getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
		}

		void UpdateButton() {
			UpdateButtons();
		}
	}
}
