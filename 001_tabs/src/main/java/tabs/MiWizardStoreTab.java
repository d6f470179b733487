package tabs;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import elteNix.MiWizardDialog;

import utils.MiDisabledTextField;
import utils.MiErrorMessages;
import utils.MiResourceManager;
import utils.MiStatus;
import utils.MiSwingWorker;
import utils.MiTextPane;
import utils.MiUIUtilities;

/**
 * This tab processes data and stores it to the chosen save location.
 * 
 * it is acomplished by doing the actuall work in separate threads that
 * update this class each time a piece of data is processed and/or updates
 * the GUI with the amount of space required.
 *
 */
public class MiWizardStoreTab extends MiWizardTab {
	/** The panel that is returned by getDataPanel */
	JPanel StorePanel = null;
	/** The current value of the progress bar */
	private int ProgressBarValue = 0;
	/** The browse button*/
	JButton BrowseButton;
	/** The class that does the storing */
	StoreThread thread;
	/** Thread to delete existing data */
	DeleteExistingDataThread deleteThread;
	/** Text field that holds the estimated amount of space required */
	MiDisabledTextField spaceReq;
	/** Text field where the user puts the location that they want to save the data to */
	JTextField saveLocation;
	/** Whether a save location has been entered or not */
	boolean bSaveLocation;
	/** have we left this tab yet */
	boolean bHaveLeft = false;
	/** The progress bar of the tab */
	JProgressBar progressBar;
	/** Status of the Storage thread */
	MiStatus StoreStatus = null;
	/** Status of the delete thread */
	MiStatus DeleteStatus = null;
	/** CaretListener for the save location field so it can be removed when not needed */
	CaretListener caretListener;

	/**
	 * Constructor for the Store Tab
	 * 
	 * @param wizardDialog the dialog that holds this tab
	 * @param tabSizeX the width of this tab
	 * @param tabSizeY the height of this tab
	 * @param path resource path of the tab image
	 */
	public MiWizardStoreTab(MiWizardDialog wizardDialog, int tabSizeX, int tabSizeY, String path) {
		super(wizardDialog, tabSizeX, tabSizeY, path);
		this.wizardDialog = wizardDialog; 
		tabTitleString           = MiResourceManager.getString("MI_STORAGETAB_TAB");
		titleString              = MiResourceManager.getString("MI_STORAGETAB");
		descriptionString        = MiResourceManager.getString("MI_STORAGETAB_PARA1_STRING1") + "  " +
								   MiResourceManager.getString("MI_STORAGETAB_PARA1_STRING2");

		StoreStatus = new MiStatus(this);
		DeleteStatus = new MiStatus(this);
		thread = new StoreThread(wizardDialog.getDefCntl(),
								 wizardDialog.getFuncList(),
								 StoreStatus);
		deleteThread = new DeleteExistingDataThread(wizardDialog.getDefCntl(),
											   wizardDialog.getFuncList(),
											   DeleteStatus);

		completeState = false;
		commonConstructor();
	}

	/**
	 * Constructs the GUI elements required for the tab and lays them out
	 * 
	 * @return the panel that was constructed
	 */
	protected JComponent getDataPanel() {
		StorePanel = new JPanel(new GridBagLayout());
		// create progress bar
		progressBar = new JProgressBar(0, 6);
		// The bar runs from 0 to 6, so six updateSize calls with moveBar true fill it. RefreshTab
		// puts it back to 0.
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JEditorPane introText = new MiTextPane();
		introText.setText(MiResourceManager.getString("MI_STORAGETAB_PARA2_STRING1") + " " +
						  MiResourceManager.getString("MI_STORAGETAB_PARA2_STRING2"));
		progressBar.setName(MiResourceManager.getString("MI_STORAGETAB_PROGBAR"));
		spaceReq = new MiDisabledTextField(8);
		JLabel spaceLabel = new JLabel(MiResourceManager.removeMnemonic(MiResourceManager.getString("MI_STORAGETAB_SPACE_REQ"),
				"(" + MiResourceManager.getString("MI_STORAGETAB_SPACE_REQ_MN").charAt(0) + ")"));
		spaceLabel.setLabelFor(spaceReq);

		saveLocation = new JTextField(8);
		// Any caret move counts, including a click with no edit. After saveTabInfo has set
		// bHaveLeft, the first caret event here refreshes the tabs that follow, and then clears
		// the flag so that happens only once per visit.
		caretListener = new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				if(bHaveLeft == true) {
					wizardDialog.RefreshFollowingTabs();
					bHaveLeft = false;
				}
				// An empty field means no save location, and completeState needs both a location
				// and a COMPLETE store status.
				if(saveLocation.getText().length() > 0) {
					bSaveLocation = true;
				} else {
					bSaveLocation = false;
				}
				updateCompleteState();
			}
		};
		saveLocation.addCaretListener(caretListener);
		JLabel saveLabel = new JLabel(MiResourceManager.getString("MI_STORAGETAB_SAVE_LOCATION"));
		saveLabel.setLabelFor(saveLocation);
		saveLabel.setDisplayedMnemonic(MiResourceManager.getString("MI_STORAGETAB_SAVE_LOCATION_MN").charAt(0));
		
		BrowseButton = new JButton(MiResourceManager.getString("MI_STORAGETAB_BROWSE"));
		BrowseButton.setMnemonic(MiResourceManager.getString("MI_STORAGETAB_BROWSE_MN").charAt(0));
		BrowseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser directoryChooser = new JFileChooser();
				directoryChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				int returnCode = directoryChooser.showSaveDialog(wizardDialog);
				File dir;

				// On cancel the field keeps its old text. Only an approved choice replaces it,
				// which in turn fires the caret listener.
				if(returnCode == JFileChooser.APPROVE_OPTION) {
					// if the user has selected a file instead of a folder
					// then use the folder that contains it
					if (directoryChooser.getSelectedFile().isFile() )
						dir = new File(directoryChooser.getSelectedFile().getParent());
					else
						dir = new File(directoryChooser.getSelectedFile().getAbsolutePath());

					// Setting the text fires the caret listener, so bSaveLocation and
					// completeState follow without a separate call.
					saveLocation.setText(dir.getAbsolutePath());
				}
			}
		});
	
		JEditorPane infoText = new MiTextPane();
		infoText.setText(MiResourceManager.getString("MI_STORAGETAB_PARA3_STRING1") + "\n" +
				  MiResourceManager.getString("MI_STORAGETAB_PARA3_STRING2") + "  " +
				  MiResourceManager.getString("MI_STORAGETAB_PARA3_STRING3"));
		JScrollPane infoPanel = new JScrollPane(infoText);
		// layout the objects on the panel
			// introText, progressBar, spaceReq, saveLocation, 
			// BrowseButton, infoText
			MiUIUtilities._addComponent (StorePanel,
											 introText,
											 0, 0, 	 		// gridx, gridy
											 3, 1,			// gridwidth, gridheight
											 GridBagConstraints.HORIZONTAL,	// fill
											 GridBagConstraints.WEST,		// anchor
											 new Insets(0,0,0,0),	// padding
											 0, 0,			// internal padding
											 1.0, 0.05);	// weightx, weighty
			MiUIUtilities._addComponent (StorePanel,
					 progressBar,
					 0, 1, 	 			// gridx, gridy
					 3, 1,				// gridwidth, gridheight
					 GridBagConstraints.HORIZONTAL,							// fill
					 GridBagConstraints.NORTHWEST,									// anchor
					 new Insets(0,0,0,0),  	// padding
					 0, 0,					// internal padding
					 1.0, 0.05);				// weightx, weighty
			MiUIUtilities._addComponent (StorePanel,
					 spaceLabel,
					 0, 2, 	 			// gridx, gridy
					 1, 1,				// gridwidth, gridheight
					 GridBagConstraints.HORIZONTAL,							// fill
					 GridBagConstraints.WEST,									// anchor
					 new Insets(0,0,0,0),  	// padding
					 0, 0,								// internal padding
					 1.0, 0.05);					// weightx, weighty
			MiUIUtilities._addComponent (StorePanel,
					 spaceReq,
					 1, 2, 	 			// gridx, gridy
					 1, 1,				// gridwidth, gridheight
					 GridBagConstraints.HORIZONTAL,							// fill
					 GridBagConstraints.CENTER,									// anchor
					 new Insets(0,0,0,0),  	// padding
					 0, 0,			// internal padding
					 1.0, 0.05);		// weightx, weighty
			MiUIUtilities._addComponent (StorePanel,
					 saveLabel,
					 0, 3, 	 			// gridx, gridy
					 1, 1,				// gridwidth, gridheight
					 GridBagConstraints.HORIZONTAL,							// fill
					 GridBagConstraints.WEST,									// anchor
					 new Insets(0,0,0,0),  	// padding
					 0, 0,					// internal padding
					 1.0, 0.05);				// weightx, weighty
			MiUIUtilities._addComponent (StorePanel,
					 saveLocation,
					 1, 3, 	 			// gridx, gridy
					 2, 1,				// gridwidth, gridheight
					 GridBagConstraints.HORIZONTAL,							// fill
					 GridBagConstraints.WEST,									// anchor
					 new Insets(0,0,0,0),  	// padding
					 0, 0,					// internal padding
					 1.0, 0.05);				// weightx, weighty
			MiUIUtilities._addComponent (StorePanel,
					 BrowseButton,
					 1, 4, 	 			// gridx, gridy
					 1, 1,				// gridwidth, gridheight
					 GridBagConstraints.NONE,							// fill
					 GridBagConstraints.WEST,							// anchor
					 new Insets(0,0,0,0),  	// padding
					 0, 0,					// internal padding
					 1.0, 0.1);				// weightx, weighty
			MiUIUtilities._addComponent (StorePanel,
					 infoPanel,
					 0, 5, 	 			// gridx, gridy
					 3, 1,				// gridwidth, gridheight
					 GridBagConstraints.BOTH,							// fill
					 GridBagConstraints.WEST,					// anchor
					 new Insets(0,0,0,0),  	// padding
					 0, 0,						// internal padding
					 1.0, 1.0);			// weightx, weighty


		return StorePanel;
	}

	/**
	 * Updates the status of the store thread and displays error messages
	 * in case of an error.
	 * 
	 * This is accomplished by using a swing worker to keep the GUI responsive
	 * and using synchronization if the user selects to delete exisiting data 
	 * before storing. Also sets all the fields upon completion.
	 *
	 */
	public void updateTabInfo() {
		// The work starts only while both statuses are still VOID. Later calls do nothing until
		// RefreshTab resets them, so revisiting the tab does not store twice.
		if((StoreStatus.compareTo(MiStatus.VOID) == 0) &&
		   (DeleteStatus.compareTo(MiStatus.VOID) == 0)) {
			// Set cursor to wait state
			MiUIUtilities.changeContainerCursor(StorePanel, Cursor.WAIT_CURSOR);
			// Inputs and Back stay disabled until storeWorker.finished, whether or not the delete
			// step or the store step ran.
			saveLocation.setEnabled(false);
			BrowseButton.setEnabled(false);
			bBackEnabled = false;
			updateButtonEnabledStates();

			// have the store thread read in the data and store it to disk using a swing worker. 
			LockObject lock = new LockObject();
			// The two workers share only this lock. deleteWorker signals it when done, and
			// storeWorker waits on it when deletion was chosen. A status of -1 tells storeWorker
			// not to store.
			MiSwingWorker deleteWorker = new MiSwingWorker() {
				@Override
				public Object construct() {
					deleteThread.go();
					return("");
				}
				public void finished() {
					// if there was an error show it
					if(DeleteStatus.compareTo(MiStatus.ERROR) == 0) {
						MiErrorMessages.showDialog(deleteThread.getErrorCode(),
												   deleteThread.getErrorString(),
												   wizardDialog);
						// stop the store thread
						lock.status = -1;
					}
					// The status is set before the notify, so the store worker sees -1 when it
					// wakes; bDone keeps the notify for a store worker that is not waiting yet.
					synchronized(lock) {
						lock.bDone = true;
						lock.notify();
					}
				}
			};

			MiSwingWorker storeWorker = new MiSwingWorker() {
				@Override
				public Object construct() {
					// if the user wants existing data deleted wait for that to finish
					if(wizardDialog.getExistingData() == 2) {
						synchronized(lock) {
							try {
								while(!lock.bDone)
									lock.wait();
							} catch(InterruptedException e) {
								e.printStackTrace();
							}
						}
						// Returning early skips thread.go(). finished() still runs, so the
						// controls and cursor are restored even though nothing was stored.
						if(lock.status == -1) {
							return("");
						}
					}
					thread.go();
					return("");
				}
				public void finished() {
					saveLocation.setEnabled(true);
					BrowseButton.setEnabled(true);
					MiUIUtilities.changeContainerCursor(StorePanel, Cursor.DEFAULT_CURSOR);
					bBackEnabled = true;
					updateButtonEnabledStates();
					// Only a store error is shown here. A delete error was already shown by
					// deleteWorker.finished.
					if (StoreStatus.compareTo(MiStatus.ERROR) == 0)
		 			{
						MiErrorMessages.showDialog(thread.getErrorCode(), thread.getErrorString(), wizardDialog);
		 			}
				}
			};
			// The delete worker is started before the store worker, which then blocks until
			// deletion has finished.
			if(wizardDialog.getExistingData() == 2) {
				deleteWorker.start();
			}
			storeWorker.start();
		} 
	}

	/**
	 * This removes certain GUI functions that are no longer to be used 
	 * once the migration has started.
	 *
	 */
	public void MigrationStarted()
	{
		// Once migration starts, the location is fixed. Removing the listener stops later caret
		// events from refreshing following tabs or changing completeState.
		BrowseButton.setEnabled(false);
		saveLocation.setEnabled(false);
		if (caretListener != null) {
			saveLocation.removeCaretListener(caretListener);
		}
		caretListener = null;
	}
			
	/**
	 * This updates the size required text field and optionally increments the
	 * progress bar.
	 * 
	 * @param display text to display in size required text field
	 * @param moveBar whether to update the progress bar or not
	 */
	public void updateSize(String display, boolean moveBar) {
		// This is called from the worker threads, so the Swing components and ProgressBarValue are
		// updated on the event dispatch thread.
		Runnable r = new Runnable() {
			public void run() {
				if(moveBar) {
					ProgressBarValue++;
					progressBar.setValue(ProgressBarValue);
				}
				spaceReq.setText(display);
			}
		};
		try {
			SwingUtilities.invokeLater(r);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void saveTabInfo() {
		// Leaving the tab arms the caret listener, so any later change to the location refreshes
		// the tabs that follow.
		bHaveLeft = true;
		wizardDialog.setExportPath(saveLocation.getText());
	}

	/**
	 * Updates the tabs complete and then updates button enabled states.
	 *
	 */
	public void updateCompleteState() {
		// the saving is complete 
		completeState = (StoreStatus.compareTo(MiStatus.COMPLETE) == 0)
						&& bSaveLocation;
		// tell the super class to update the button enabled states
		updateButtonEnabledStates();
	}

	/**
	 * Resets all GUI elements and information.
	 *
	 */
	public void RefreshTab() {
		bSaveLocation = false;
		saveLocation.setText("");
		ProgressBarValue = 0;
		progressBar.setValue(ProgressBarValue);
		wizardDialog.clearComponentClass();
		spaceReq.setText("");
		wizardDialog.setExportPath("");
		// Resetting both statuses to VOID lets the next updateTabInfo call run the delete and
		// store workers again.
		StoreStatus.setStatus(MiStatus.VOID);
		DeleteStatus.setStatus(MiStatus.VOID);
		completeState = false;
		bHaveLeft = false;
	}

	/**
	 * Class that is used for locking when simultaneous threads are being 
	 * started that both neeed exclusive access.
	 * 
	 *
	 */
	class LockObject {
		/** status of the running threads */
		public int status;
		/** set when the delete thread has finished */
		public boolean bDone;
		/** Constructor */
		public LockObject()
		{status = 0;}
	}
}
