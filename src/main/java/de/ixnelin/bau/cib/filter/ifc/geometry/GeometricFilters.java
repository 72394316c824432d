/*
 * Spatial queries over a STEP data model, using one geometric representation context and an
 * IfcDataModel that the constructor builds. The product filters wrap each product in a
 * PositionedIfcProduct and test it against Java 3D Bounds lazily through Guava's Iterables.filter.
 * Space adjacency is decided in 2D. getGlobalPointsOfIfcProductProfile projects a space's extruded
 * profile into global coordinates, and those points become java.awt polygons. The profiles are
 * then shifted or scaled step by step until their Areas intersect or the step limit is reached.
 * createAdjacentListForSpacesInStorey runs the shift test in four directions to build a map from
 * each space to its neighbours. Many steps print intermediate values to standard output.
 */
package de.ixnelin.bau.cib.filter.ifc.geometry;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import de.ixnelin.bau.cib.exceptions.ifc.NoSupportedGeometricRepresentation;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModel;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModelImpl;
import de.ixnelin.bau.cib.model.StepDataModel;

import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.media.j3d.Bounds;
import javax.vecmath.Point3d;

import jsdai.SIfc2x3.AIfccartesianpoint;
import jsdai.SIfc2x3.AIfccompositecurvesegment;
import jsdai.SIfc2x3.AIfcrepresentationitem;
import jsdai.SIfc2x3.EIfcarbitraryclosedprofiledef;
import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.SIfc2x3.EIfccartesianpoint;
import jsdai.SIfc2x3.EIfccompositecurve;
import jsdai.SIfc2x3.EIfccompositecurvesegment;
import jsdai.SIfc2x3.EIfcconnectiongeometry;
import jsdai.SIfc2x3.EIfcconnectionsurfacegeometry;
import jsdai.SIfc2x3.EIfccurve;
import jsdai.SIfc2x3.EIfccurveboundedplane;
import jsdai.SIfc2x3.EIfcextrudedareasolid;
import jsdai.SIfc2x3.EIfcgeometricrepresentationcontext;
import jsdai.SIfc2x3.EIfcpolyline;
import jsdai.SIfc2x3.EIfcproduct;
import jsdai.SIfc2x3.EIfcprofiledef;
import jsdai.SIfc2x3.EIfcrectangleprofiledef;
import jsdai.SIfc2x3.EIfcrelspaceboundary;
import jsdai.SIfc2x3.EIfcshaperepresentation;
import jsdai.SIfc2x3.EIfcslab;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.A_double;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;

public class GeometricFilters {
	private StepDataModel stepData;

	private IfcDataModel ifcData;

	private final EIfcgeometricrepresentationcontext context;

	public GeometricFilters(StepDataModel stepData) throws SdaiException {
		this.stepData = stepData;
		ifcData = new IfcDataModelImpl(this.stepData);

		// The first context returned is used, and every PositionedIfcProduct is built against it.
		// The constructor throws an index exception if the model has none.
		context = (EIfcgeometricrepresentationcontext) this.stepData
				.getEntitiesOf(EIfcgeometricrepresentationcontext.class)[0];
	}

	public Iterable<EIfcproduct> getAllProductsContainedIn(final Bounds bounds) {

		// Evaluated lazily, so a new PositionedIfcProduct is built each time the returned iterable
		// is walked; iterating twice repeats the geometry work.
		Predicate<EIfcproduct> predicate = new Predicate<EIfcproduct>() {
			public boolean apply(EIfcproduct input) {
				PositionedIfcProduct product = new PositionedIfcProduct(input,
						context);

				return product.isContainedIn(bounds);
			}
		};

		return filterProducts(predicate);
	}

	public Iterable<EIfcproduct> getAllProductsPartiallyContainedIn(
			final Bounds bounds) {
		Predicate<EIfcproduct> predicate = new Predicate<EIfcproduct>() {
			// Same as the containment filter, but it accepts products that only overlap the
			// bounds.
			public boolean apply(EIfcproduct input) {
				PositionedIfcProduct product = new PositionedIfcProduct(input,
						context);

				return product.isPartiallyContainedIn(bounds);
			}
		};

		return filterProducts(predicate);
	}

	private Iterable<EIfcproduct> filterProducts(
			Predicate<EIfcproduct> predicate) {
		Iterable<EIfcproduct> products = null;

		try {
			products = stepData.getIterableEntitiesOf(EIfcproduct.class);
		} catch (SdaiException e) {
		}

		// The result is a live filtered view over all products, not a copied collection.
		return Iterables.filter(products, predicate);
	}

	public void getPointsForSpace(EIfcspace space) throws SdaiException {
		// Prints rather than returns the outer-boundary polyline points of the space's boundaries.
		// Only boundaries with surface connection geometry bounded by a curve-bounded plane are
		// printed; all others are skipped.
		EIfcrelspaceboundary[] spaceBoundaries = ifcData.getSpaceBoundaries(
				space, 1);

		for (EIfcrelspaceboundary eIfcrelspaceboundary : spaceBoundaries) {
			// The optional attribute is tested first, so getConnectiongeometry is only read when a
			// value is set.
			if (eIfcrelspaceboundary.testConnectiongeometry(null)) {
				EIfcconnectiongeometry element = eIfcrelspaceboundary
						.getConnectiongeometry(null);

				if (element instanceof EIfcconnectionsurfacegeometry) {
					EEntity boundary = ((EIfcconnectionsurfacegeometry) element)
							.getSurfaceonrelatingelement(null);

					if (boundary instanceof EIfccurveboundedplane) {
						EIfccurveboundedplane plane = (EIfccurveboundedplane) boundary;

						plane.getBasissurface(null).getPosition(null);

						EIfccurve curve = plane.getOuterboundary(null);

						if (curve instanceof EIfcpolyline) {
							EIfcpolyline poly = (EIfcpolyline) curve;
							AIfccartesianpoint points = poly.getPoints(null);
							SdaiIterator iter = points.createIterator();

							while (iter.next()) {
								EEntity p = points
										.getCurrentMemberEntity(iter);

								System.out.println(p);

							}
						}

					}
				}
			}
		}
	}

	public Map<EIfcspace, List<EIfcspace>> createAdjacentListForSpacesInStorey(
			EIfcbuildingstorey storey, double metersToTolerateInX,
			double metersToTolerateInY, int maxIterateSteps) {

		// Every space of the storey gets an entry, even one with no neighbours. A pair counts as
		// adjacent if shifting the first profile by the tolerance in +X, -X, +Y or -Y, up to
		// maxIterateSteps times, makes it overlap the second. An SdaiException ends the walk, and
		// the partly filled map is returned.
		Map<EIfcspace, List<EIfcspace>> result = new HashMap<>();
		try {
			EIfcspace[] spaces = ifcData.getSpacesInStorey(storey);

			for (EIfcspace eIfcspace : spaces) {

				if (!result.containsKey(eIfcspace)) {
					result.put(eIfcspace, new ArrayList<EIfcspace>());
				}
				EIfcspace[] possibleSpaces = ifcData
						.getAdjacentSpaceCandidatesInStorey(eIfcspace);


				for (EIfcspace possibleSpace : possibleSpaces) {

					// set factorX an factorY to get the translation factors.
					if (isAdjacentSpaceUsingTranslation(eIfcspace, possibleSpace,
							metersToTolerateInX, 0, maxIterateSteps)
							|| isAdjacentSpaceUsingTranslation(eIfcspace, possibleSpace,
									-metersToTolerateInX, 0, maxIterateSteps)|| 
									isAdjacentSpaceUsingTranslation(eIfcspace, possibleSpace,
											0, metersToTolerateInY, maxIterateSteps)|| 
											isAdjacentSpaceUsingTranslation(eIfcspace, possibleSpace,
													0, -metersToTolerateInY, maxIterateSteps)
							) {
						result.get(eIfcspace).add(possibleSpace);
					}

				}

				// When the model names no candidates, every other space in the storey is tested
				// instead.
				if(possibleSpaces.length==0)
			{		for (EIfcspace elIfcspace : spaces) {

					// A space is skipped against itself by comparing GlobalId, not object
					// identity.
					if(eIfcspace.getGlobalid(null).equals(elIfcspace.getGlobalid(null)))
						continue;
					// set factorX an factorY to get the translation factors.
					if (isAdjacentSpaceUsingTranslation(eIfcspace, elIfcspace,
							metersToTolerateInX, 0, maxIterateSteps)
							|| isAdjacentSpaceUsingTranslation(eIfcspace, elIfcspace,
									-metersToTolerateInX, 0, maxIterateSteps)|| 
									isAdjacentSpaceUsingTranslation(eIfcspace, elIfcspace,
											0, metersToTolerateInY, maxIterateSteps)|| 
											isAdjacentSpaceUsingTranslation(eIfcspace, elIfcspace,
													0, -metersToTolerateInY, maxIterateSteps)
							) {
						
						
						result.get(eIfcspace).add(elIfcspace);
					}

				}
			}
			}
		} catch (SdaiException e) {
			e.printStackTrace();
		}

		return result;
	}

	public boolean isAdjacentSpaceUsingTranslation(EIfcspace spaceFirst, EIfcspace spaceSecond,double fX, double fY , int maxIterateSteps){
		
		
			// Both profiles are divided by scale, offset by verschiebe and rounded to int grid
			// points. The first profile is shifted by i times fX or fY for i from 1 to
			// maxIterateSteps and tested against the unshifted second one. The unshifted pair is
			// never tested, so maxIterateSteps of 0 always gives false.
			Point3d[] firstPoint=	getGlobalPointsOfIfcProductProfile(spaceFirst);
			Point3d[] secondPoint=	getGlobalPointsOfIfcProductProfile(spaceSecond);
			double scale= 10.0; // geometric units are mm, so 10 = 1 cm
			// Added to every scaled coordinate before rounding, so an x of 2500 becomes 11800250.
			// Both profiles get the same offset, so their relative positions hold up to rounding.
			double verschiebe=1.18E07;
			Polygon polyOne		=	new Polygon();
			//fülle Polygony aus den Punkten
		
		
			System.out.println("Profil 1:");
		for (Point3d point3d : firstPoint) {
			System.out.println("hat"+point3d);
		System.out.println("X Wert in cm:"+(int) Math.round(point3d.getX()/scale+verschiebe));
		System.out.println("Y Wert in cm:"+(int) Math.round(point3d.getY()/scale+verschiebe));

		polyOne.addPoint((int) Math.round(point3d.getX()/scale+verschiebe), (int) Math.round(point3d.getY()/scale+verschiebe));
		}
		
		Polygon polyTwo		=	new Polygon();//fülle Polygony aus den Punkten
		System.out.println("Profil 2:");
		for (Point3d point3d : secondPoint) {
			System.out.println("hat"+point3d);	
			System.out.println("X Wert in cm:"+(int) Math.round(point3d.getX()/scale+verschiebe));
						System.out.println("Y Wert in cm:"+(int) Math.round(point3d.getY()/scale+verschiebe));

						polyTwo.addPoint((int) Math.round(point3d.getX()/scale+verschiebe), (int) Math.round(point3d.getY()/scale+verschiebe));

		}
		// The reference area is built from the second profile; polyTwo is then reset at each step
		// and reused for the shifted first profile.
		Area areaOne=new Area(polyTwo);
		//verschiebe die Profile um gegebenen wert
		System.out.println("Profil 1:");
		for (int i = 1; i <= maxIterateSteps; i++) {
			polyTwo.reset();
			// Only the nonzero direction adds points. If fX and fY are both zero, polyTwo stays
			// empty and no step can overlap.
			if(fY!=0){
			for (Point3d point3d : firstPoint) {
		System.out.println("verschoben um Y");
				int valueX =   (int) Math.round(point3d.getX()/scale+verschiebe);
				// With fY 5 and i 3, each y grows by 15 grid units, which is 150 model units.
				int valueY =   (int) Math.round(point3d.getY()/scale+verschiebe+fY*i);
		System.out.println("X Wert verschoben:"+valueX);
		System.out.println("Y Wert verschoben:"+valueY);

		polyTwo.addPoint(valueX,valueY );
			}
			}
			
			if(fX!=0){
				System.out.println("verschoben um X");
				int valueX=0;
					for (Point3d point3d : firstPoint) {
								 valueX= (int) Math.round(point3d.getX()/scale+verschiebe + fX * i);
								int valueY=  (int) Math.round(point3d.getY()/scale+verschiebe);
							System.out.println("X Wert verschoben:"+valueX);
							System.out.println("Y Wert verschoben:"+valueY);
							polyTwo.addPoint(valueX, valueY);
					}
					
				}
			Area areaTwo=new Area(polyTwo);
			
			// Cloned because intersect changes the Area in place, and areaOne must stay unchanged
			// for the next step.
			Area test=(Area) areaOne.clone();
			test.intersect(areaTwo);
			if(!test.isEmpty()){
				System.out.println("Raumprofile \ufffdberschneiden sich nach Verschiebung");
				return true;
			}
		}
		return false;
	}
	

	public EIfcspace[] getOuterSpacesInStorey(EIfcbuildingstorey storey) throws SdaiException {
		Set<EIfcspace> result = new HashSet<>();

		Set<EIfcslab> slabs = ifcData.getBuildingElementsInStorey(storey, EIfcslab.class);
		Point3d [] poly=null;
		int size=0;
		// size becomes 1 on entry, so the loop body runs at most once, for the first slab the
		// set's iterator yields.
		while(!slabs.isEmpty()&&size==0){
			size++;
			EIfcslab firstSlab = slabs.iterator().next();
			
			poly=getGlobalPointsOfIfcProductProfile(firstSlab);
			
			System.out.println("Deckenpunkte:"+ poly);
			Polygon polygon = createPolygone(poly);
			
			if((polygon.npoints-1)%2==0){
				for (int i = 0; i <polygon.npoints; i++) {
					
				}
				
			}
			
		}
		
		
	
		
		return result.toArray(new EIfcspace[result.size()]);
	}


	/**
	 * Create a polygone from point 3D point.
	 * @param poly 3D points array
	 * @return created polygone 
	 */
	private Polygon createPolygone(Point3d[] poly) {
		// Drops z and rounds x and y to int without dividing by scale, so detail finer than one
		// model unit is lost.
		Polygon polygon = new Polygon();
		for (Point3d point3d : poly) {
			polygon.addPoint( (int) Math
					.round(point3d.getX()), (int) Math
					.round(point3d.getY()));
			System.out.println(point3d);
			System.out.println("Add to polygone: "+(int) Math
					.round(point3d.getX()) + " UND "+ (int) Math
					.round(point3d.getY()));
			
		}
		return polygon;
	}


	/**
	 * Returns true once the profiles overlap, either unscaled or after a scaling step, and false
	 * when no overlap is found. Scaling compounds: with scaleX = 1.1, three steps give a factor of
	 * 1.331.
	 */
	public boolean isAdjacentSpace(EIfcspace spaceFirst, EIfcspace spaceSecond,
			double scaleX, double scaleY, int maxIterateSteps) {
			
		// Profiles are used here at full model resolution, rounded to whole units by
		// createPolygone.
		Point3d[] firstPoint=	getGlobalPointsOfIfcProductProfile(spaceFirst);
			System.out.println("Globaler Punkt f\ufffdr "+spaceFirst);
				Polygon polyOne=createPolygone(firstPoint);
			Point3d[]  secondPoint=	getGlobalPointsOfIfcProductProfile(spaceSecond);
			System.out.println("Globaler Punkt f\ufffdr "+spaceSecond);
		Polygon polyTwo=createPolygone(secondPoint);
				
				
		Area areaOne=new Area(polyOne);
		Area areaTwo=new Area(polyTwo);
		
		System.out.println("Mittelpunkt des Polygons 1 "+Scaler.getCentroid(areaOne));
		System.out.println("Mittelpunkt des Polygons 2 "+Scaler.getCentroid(areaTwo));
		
		

		Area test=(Area) areaOne.clone();
		test.intersect(areaTwo);
		
		// The unscaled profiles are tested first, so touching spaces return true with zero steps.
		int iterateCount=0;
		while(test.isEmpty()&&iterateCount<maxIterateSteps){
			AffineTransform affineOne=new AffineTransform();
			
			// The transforms apply right to left: a point is moved so that polyOne's bounds centre
			// sits at the origin, then scaled, then moved back to the rounded centre. With centre
			// 100 and scaleX 1.1, x 120 becomes 20, then 22, then 122.
			affineOne.translate((int) Math.round(polyOne.getBounds2D().getCenterX()), (int) Math.round(polyOne.getBounds2D().getCenterY()));
			affineOne.scale(scaleX, scaleY);
			affineOne.translate(-polyOne.getBounds2D().getCenterX(),-polyOne.getBounds2D().getCenterY());
			// areaOne is replaced by its scaled copy, so the scaling compounds across steps. The
			// centre still comes from the unscaled polyOne.
			areaOne=new Area(affineOne.createTransformedShape(areaOne));
			
			AffineTransform affineTwo=new AffineTransform();
			affineTwo.translate((int) Math.round(polyTwo.getBounds2D().getCenterX()),(int) Math.round(polyTwo.getBounds2D().getCenterY()));
			affineTwo.scale(scaleX, scaleY);
			affineTwo.translate(-polyTwo.getBounds2D().getCenterX(),-polyTwo.getBounds2D().getCenterY());
			areaTwo=new Area(affineTwo.createTransformedShape(areaTwo));
			
			test=(Area) areaOne.clone();
			test.intersect(areaTwo);
			System.out.println("Skalierung "+scaleX+" "+scaleY);
			iterateCount++;
		}
		if(!test.isEmpty()){
			System.out.println("Fl\ufffdchen schneiden sich");
			System.out.println("Skalierung "+scaleX+" "+scaleY);

			Rectangle2D bounds = test.getBounds2D();
			System.out.println("H\ufffdhe der Schnittfl\ufffdche "+bounds.getHeight());
			System.out.println("Breite der Schnittfl\ufffdche "+bounds.getWidth());
		}
		
		return !test.isEmpty();
	}
	public Point3d[] getGlobalPointsOfIfcProductProfile(EIfcproduct product) {
		List<Point3d> result = new ArrayList<>();
		
		try {
			// Only the first shape representation is read. Of its items, only extruded area solids
			// with an arbitrary closed profile add points; rectangle profiles are only printed. An
			// SdaiException ends the walk and returns the points gathered so far.
			PositionedIfcProduct positionedProduct = new PositionedIfcProduct(product,context);
			
			AIfcrepresentationitem aIfcrepresentationitem=((EIfcshaperepresentation)positionedProduct.getShapeRepresentations().iterator().next()).getItems(null);
			SdaiIterator itemIterator = aIfcrepresentationitem.createIterator();
			
			while (itemIterator.next()) {
				EEntity p = aIfcrepresentationitem.getCurrentMemberEntity(itemIterator);
				
				if (p instanceof EIfcextrudedareasolid) {
					EIfcextrudedareasolid etr = (EIfcextrudedareasolid) p;
					try {
						// A NoSupportedGeometricRepresentation raised anywhere in this block skips
						// the rest of this item only; later items are still read.
						ExtrudedAreaSolidGeometry.create(etr);
						EIfcprofiledef profileDef=etr.getSweptarea(null);
						
							if(profileDef instanceof EIfcrectangleprofiledef){
								System.out.println(profileDef);
							}
								
								
						if(profileDef instanceof EIfcarbitraryclosedprofiledef){
							Point3d[] localPointsForCurve = getLocalPointsForCurve(((EIfcarbitraryclosedprofiledef)profileDef).getOutercurve(null));
							for (Point3d point3d : localPointsForCurve) {
								System.out.println("Lokal:");
								System.out.println(point3d);
									// Each local outline point is mapped through the product's
									// placement into global coordinates.
									Point3d pointAbs=positionedProduct.getAbsolutePoint(point3d);
									System.out.println("Global:");
									System.out.println(pointAbs);
									result.add(pointAbs);
							}
						}
					} catch (NoSupportedGeometricRepresentation e) {
						e.printStackTrace();
					}
				}
			}
		
		} catch (SdaiException e) {
			
		}
						
		
		
		return result.toArray(new Point3d[result.size()]);
	}

	private Point3d[] getLocalPointsForCurve(EIfccurve curve) throws SdaiException {
		List<Point3d> result = new ArrayList<>();

		if (curve instanceof EIfcpolyline) {
			EIfcpolyline polyLineGeo = ((EIfcpolyline) curve);
			AIfccartesianpoint points = polyLineGeo
					.getPoints(null);

			SdaiIterator iterator = points.createIterator();

			while (iterator.next()) {
				EEntity p = points
						.getCurrentMemberEntity(iterator);
				A_double coordinates = ((EIfccartesianpoint) p)
						.getCoordinates(null);


				SdaiIterator iterator2 = coordinates.createIterator();

				// The array starts zeroed, so a 2D point keeps z at 0.
				double[] coordinateArray = new double[3];
				int i = 0;
				while (iterator2.next()) {
					coordinateArray[i++] = coordinates
							.getCurrentMemberDouble(iterator2);
				}

				result.add(new Point3d(coordinateArray[0], coordinateArray[1], coordinateArray[2]));

			}

		}

		if (curve instanceof EIfccompositecurve) {
			EIfccompositecurve compositeCurve=(EIfccompositecurve) curve;
			if(compositeCurve.testSegments(null)){
				AIfccompositecurvesegment segments = compositeCurve.getSegments(null);
				SdaiIterator sdaiIterator = segments.createIterator();
				while (sdaiIterator.next()) {
					EIfccompositecurvesegment segment = (EIfccompositecurvesegment)segments.getCurrentMemberEntity(sdaiIterator);
					if(segment.testParentcurve(null)){
						EIfccurve parentcurve = segment.getParentcurve(null);
						// A composite curve returns only the points of its first segment that has
						// a parent curve, followed recursively; later segments are not read.
						return getLocalPointsForCurve(parentcurve);
					}

				}
			}
		}

		return result.toArray(new Point3d[result.size()]);
	}



	public boolean distanceBetweenPointsInRange (Point3d firstPoint, Point3d secondPoint, double maxDistance){

		double distance = firstPoint.distance(secondPoint);

		// The bound is inclusive, so points exactly maxDistance apart count as in range.
		if(distance <= maxDistance) {
			return true;
		} else {
			return false;
		}
	}

	public boolean pointsInRange( Point3d [] firstPoints, Point3d[] secondPoints, double maxDistance){
		// Returns true as soon as any pair, one point from each array, is within maxDistance. An
		// empty array gives false, and the cost is the product of the two lengths.
		for(Point3d pointFirst: firstPoints){

			for (Point3d point : secondPoints) {
				if(distanceBetweenPointsInRange(pointFirst, point, maxDistance)){
					return true;
				}
			}
		}
		return false;
	}


}
