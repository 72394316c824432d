/*
 * Checked exception that carries only a message string passed to Exception.
 */
package de.ixnelin.bau.cib.exceptions.ifc;

public class StoreySortException extends Exception
{

	private static final long serialVersionUID = 7191181040231777555L;

	public StoreySortException(final String message)
	{
		super(message);
	}
}
