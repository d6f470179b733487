/*
 * Holds error descriptors as two-element String arrays, with element 0 a code and element 1 an
 * English message; messages ending in ": " expect a detail to be appended. As interface fields
 * they are implicitly public, static and final, and any implementing class can name them
 * unqualified.
 */
package utils;

public interface MiErrorConstants
{
	static final String NULL_ARGUEMENT[] = {"CSA0001","Null arguement passed to method"};
	static final String ILLEGAL_ARGUEMENT[] = {"CSA0002","Illegal arguement passed to method"};
	static final String MENUITEM_EXISTS[] = {"CSA0003","Menu item with this name already exists: "};
	static final String EDIT_MENU_NOT_SET[] = {"CSA0004","Edit menu not set on menu bar"};
	static final String MISSING_RESOURCE[] = {"CSA0005","Cannot find resource for: "};
	static final String MENU_NOT_EXISTS[] = {"CSA0006","Menu does not exist: "};
	static final String MENU_EXISTS[] = {"CSA0007","Menu with this name already exists: "};
	static final String MENUITEM_NOT_EXISTS[] = {"CSA0008","Menu item does not exist: "};
	static final String IMAGE_TOO_LARGE[] = {"CSA0009","Image for toolbar too large.  Use 20x20"};
	static final String TOOLBAR_BUTTON_ARRAYS_NOT_EQUAL[] = {"CSA0010","Arrays arguements not equal in length. "};
	static final String CN_ITEM_NOT_REMOVE[] = {"CSA0100","Unable to remove container item: "};


}
