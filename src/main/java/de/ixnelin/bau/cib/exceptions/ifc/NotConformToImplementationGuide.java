package de.ixnelin.bau.cib.exceptions.ifc;

/**
 * This exception indicates, that the model is not conform to the specifications of the implementation guide.
 * 
 */
public class NotConformToImplementationGuide extends Exception
{

	private static final long serialVersionUID = 7191181040231777555L;

	/**
	 * Only a message is kept; no cause is chained, so callers must chain it themselves.
	 */
	public NotConformToImplementationGuide(final String message)
	{
		super(message);
	}
}
