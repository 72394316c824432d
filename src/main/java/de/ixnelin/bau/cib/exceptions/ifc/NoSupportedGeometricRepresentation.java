package de.ixnelin.bau.cib.exceptions.ifc;

/**
 * This exception indicates, that the type of shape representation is not supported by the library.
 * 
 */
public class NoSupportedGeometricRepresentation extends Exception
{

	private static final long serialVersionUID = 7191181040231777555L;

	/**
	 * Only a message is kept; no cause is chained, so callers must chain it themselves.
	 */
	public NoSupportedGeometricRepresentation(final String message)
	{
		super(message);
	}
}
