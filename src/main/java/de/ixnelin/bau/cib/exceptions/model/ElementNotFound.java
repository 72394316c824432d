/*
 * Checked exception holding just a message; callers must catch or declare it.
 */
package de.ixnelin.bau.cib.exceptions.model;

public class ElementNotFound extends Exception
{

	private static final long serialVersionUID = 7191181040231777555L;

	public ElementNotFound(final String message)
	{
		super(message);
	}

}
