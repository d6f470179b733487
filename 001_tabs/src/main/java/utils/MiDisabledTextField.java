/*
 * Read-only, disabled text field that keeps a set cursor in its own field and returns it from
 * getCursor.
 */
package utils;

import java.awt.Cursor;

import javax.swing.JTextField;

public class MiDisabledTextField extends JTextField
{
	Cursor cursor;

	public MiDisabledTextField(int column)
	{
		super(column);

		setEditable(false);
		setEnabled(false);
	}

	public void setCursor(Cursor newCursor)
	{
		this.cursor = newCursor;
	}

	public Cursor getCursor()
	{
		return cursor;
	}
}
