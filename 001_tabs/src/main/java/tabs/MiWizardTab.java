package tabs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import elteNix.MiWizardDialog;
import elteNix.MiWzTab;

import utils.MiUIUtilities;

//************************************************************
/**

 * 	Base class for the wizard tabs: places the tab's data
 *  panel next to an optional image.
**/
public abstract class MiWizardTab extends MiWzTab
{

    /**
     * Shared with subclasses, which use it for dialogs and navigation.
     */
    protected MiWizardDialog wizardDialog;
    private JPanel thePanel;

    protected ImageIcon icon = null;
    private JLabel image;
    private JComponent dataPanel;

    //--------------------------------------------------------
    /**

       Constructor

       @param wizardDialog  containing wizardDialog object
       @param tabSizeX  width of the tab
       @param tabSizeY  height of the tab
    **/

    public MiWizardTab(MiWizardDialog wizardDialog,
                       int tabSizeX,
                       int tabSizeY)
    {
      super( wizardDialog, tabSizeX, tabSizeY );

      this.wizardDialog = wizardDialog;

      setLayout(new GridBagLayout());

      thePanel  = new JPanel();
      thePanel.setLayout(new GridBagLayout());

    }


  /**
   * If the image cannot be loaded, the exception is printed and icon stays null, so the tab is
   * shown without an image.
   */
  public MiWizardTab(MiWizardDialog wizardDialog,
                       int tabSizeX,
                       int tabSizeY,
                       String path)
    {
      this (wizardDialog, tabSizeX, tabSizeY);
      
      try 
		{
		    // The path is resolved against the concrete subclass, so a relative path is looked up
		    // in that subclass's package.
		    URL imgURL = this.getClass().getResource(path);
		    icon = new ImageIcon( imgURL);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
    }




    /**
     * The data panel goes in column 0 with weight 1, so it takes the extra width. The image, if
     * any, sits to its right in column 1 at its natural size.
     */
    protected JComponent getContentComponent()
    {
      dataPanel = getDataPanel();

      //now this frame's dataPanel is the inner panel for the wizard dialog
      //its contents are implemented by our inheritors - getDataPanel.

      if(icon != null)
      {
        image = new JLabel( icon);
        MiUIUtilities._addComponent( thePanel, image, 1, 1, 1, 1, 
			GridBagConstraints.NONE, GridBagConstraints.CENTER,
			new Insets( 0, 0, 0, 0), 0, 0, 0, 1);
      }

      MiUIUtilities._addComponent( thePanel, dataPanel, 0, 1, 1, 1,
                                       GridBagConstraints.BOTH,
                                       GridBagConstraints.CENTER,
                                       new Insets( 0, 0, 0, 15), 0, 0, 1, 1);
      return thePanel;
    };


    /**
     * Called from getContentComponent each time the content is built; the result is placed in the
     * left column.
     */
    protected abstract JComponent getDataPanel();
    public abstract void updateCompleteState();

  public String toString()
  {
      return "MiWizardTab. Super: " + super.toString();
  }



}  //* end class MiWizardTab
