// Stand-in for the jsdai toolkit, written for this project: the IfcWindow entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

/**
 * Unlike the toolkit interface, this one declares no set or unset methods.
 */
public interface EIfcwindow extends EIfcbuildingelement {
    default double getOverallheight(EIfcwindow type) throws SdaiException {
        return CEntity.real(this, "overallheight");
    }

    default boolean testOverallheight(EIfcwindow type) throws SdaiException {
        return CEntity.test(this, "overallheight");
    }

    default double getOverallwidth(EIfcwindow type) throws SdaiException {
        return CEntity.real(this, "overallwidth");
    }

    default boolean testOverallwidth(EIfcwindow type) throws SdaiException {
        return CEntity.test(this, "overallwidth");
    }
}
