// Stand-in for the jsdai toolkit, written for this project: dictionary helpers.
package jsdai.util;

import java.util.List;

import jsdai.dictionary.EEntity_definition;
import jsdai.lang.AEntity;
import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;
import jsdai.lang.Schema;

public final class LangUtils {
    private LangUtils() {
    }

    /** Appends the explicit attributes of the entity type, inherited ones first, in Part 21 order. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void findExplicitAttributes(EEntity_definition entity, List result) throws SdaiException {
        if (!(entity instanceof Schema.Entity)) {
            throw new SdaiException("Not an entity definition: " + entity);
        }
        result.addAll(((Schema.Entity) entity).explicitAttributes());
    }

    /** Appends every instance the entity refers to, directly or transitively (not the entity itself). */
    public static void findRelated(AEntity result, EEntity entity) throws SdaiException {
        for (EEntity e : CEntity.related(entity)) {
            result.addUnordered(e);
        }
    }
}
