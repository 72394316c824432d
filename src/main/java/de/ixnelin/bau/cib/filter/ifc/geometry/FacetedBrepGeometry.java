/*
 * Flattens a faceted B-rep into vertices. It walks every face of the outer shell and every bound
 * of each face, turns each bound's loop into a LoopGeometry and appends that loop's vertizes in
 * order. Corners shared by several faces are added once per face. The nested Factory casts a
 * generic representation item to a faceted B-rep and builds it.
 */
package de.ixnelin.bau.cib.filter.ifc.geometry;

import de.ixnelin.bau.cib.model.utility.IterableAggregate;

import jsdai.SIfc2x3.EIfcface;
import jsdai.SIfc2x3.EIfcfacebound;
import jsdai.SIfc2x3.EIfcfacetedbrep;
import jsdai.SIfc2x3.EIfcgeometricrepresentationitem;
import jsdai.lang.SdaiException;

public class FacetedBrepGeometry extends NormalizedIfcGeometry {

    FacetedBrepGeometry(EIfcfacetedbrep representationItem)
            throws SdaiException {
        for (EIfcface face : new IterableAggregate<EIfcface>(representationItem
                .getOuter(null).getCfsfaces(null))) {

            for (EIfcfacebound bound : new IterableAggregate<EIfcfacebound>(face
                    .getBounds(null))) {

                LoopGeometry loop = LoopGeometry.create(bound.getBound(null));

                vertizes.addAll(loop.vertizes);
            }
        }
    }

    public static class Factory implements NormalizedIfcGeometry.Factory {

        @Override
        public NormalizedIfcGeometry create(
                EIfcgeometricrepresentationitem representationItem)
                throws SdaiException {
            return new FacetedBrepGeometry(
                    (EIfcfacetedbrep) representationItem);
        }

    }

}
