/*
 * Runs one native call for a subclass and records its outcome. go marks the shared MiStatus in
 * progress, runs CallFunction while holding the lock on the MiDefControl, then maps the returned
 * string to a final status. CallFunction runs threadFunction and copies the control's error code,
 * extended code and message into this object, so the getters keep this call's result after later
 * calls reuse the control.
 */
package utils;

import elteNix.MiDefControl;
import elteNix.NativeFunctionList;

/**
 * Base class for calls to native functions.
 * Calls threadFunction()
 */
public abstract class MiCallFunction
{
	protected MiDefControl _defCntl;
	protected NativeFunctionList _funcList;
	protected String returnString;
	protected MiStatus _status;
	int ErrorCode;
	int ExtErrorCode;
	String ErrorString;


	public MiCallFunction( MiDefControl control, NativeFunctionList funcList, MiStatus stat)
	{ 
		_defCntl = control; 
		_funcList = funcList; 
		_status = stat;
	    ErrorCode = 0;
    	ExtErrorCode = 0;
	    ErrorString = "";

	}
	/**
	 * Calls threadFunction() directly while holding the lock on the control
	 * and sets the status from its result.
	 */
	public String go()
	{
        _status.setStatus( MiStatus.INPROGRESS );

		// On an exception it sets ERROR and returns "EXCEPTION" without copying the error fields,
		// which keep their earlier values.
		try { synchronized( _defCntl ) { returnString = CallFunction(); } }
		catch( Exception e ) { _status.setStatus( MiStatus.ERROR ); e.printStackTrace(); return "EXCEPTION"; }

        // Anything other than "OK" or "CANCELED", such as "NOTOK", ends as ERROR.
        if (returnString.compareTo( "OK" ) == 0) { _status.setStatus( MiStatus.COMPLETE ); }
        else if (returnString.compareTo( "CANCELED" ) == 0) { _status.setStatus( MiStatus.CANCELED ); }
        else { _status.setStatus( MiStatus.ERROR ); }

		return returnString;
	}	
	protected String CallFunction()
	{
		String retval = threadFunction();
		ErrorCode = _defCntl.getErrorCode();
		ExtErrorCode = _defCntl.getExtErrorCode();
		ErrorString = new String( _defCntl.getErrorString() );
		return retval;
	}
	protected abstract String threadFunction();
	public int getErrorCode()
	{
		return ErrorCode;
	}
	public int getExtErrorCode()
	{
		return ExtErrorCode;
	}
	public String getErrorString()
	{
		return ErrorString;
	}

}
