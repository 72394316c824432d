package de.ixnelin.bau.cib.exceptions.parser;

/**
 * 
 * Indicates a parsing error caused by incorrect syntax.
 */
public class ParsingException extends Exception
{

	private static final long serialVersionUID = 7191181040231777555L;

	/**
	 * Only a message is kept; no cause is chained.
	 */
	public ParsingException(final String message)
	{
		super(message);
	}
}
