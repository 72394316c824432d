/*
 * Loads an ontology file into a Jena ontology model once, in the constructor, and answers fixed
 * SPARQL SELECT queries against it about spaces, sites, building elements, constructions and
 * heating, cooling, default, simulation and solver parameters. Each find method builds its WHERE
 * text and splices any GUID in through escapeLiteral. It then hands the text to getData, which
 * prefixes the ifcOWL and eeBim namespaces, runs the query and collects the rows. The model is the
 * only shared state: if loading fails it stays null, and every query, conversion and print method
 * then returns null or does nothing. Result lists can be turned into PropertyData entries with
 * getPropertyData or printed as text tables.
 */
package de.ixnelin.bau.cib;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFNode;

import de.dorraria.ifc.types.PropertyData;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class contains all SPARQL queries and methods to execute them agains ontology model
 *
 */
public class OwlQueryExecutor {

    /**
     * Null whenever the file was missing or failed to load; getData, getPropertyData and the print
     * methods check it before touching any query result.
     */
    private OntModel model = null;
    /**
     * Stored with a trailing '#', so the prefix declared in getData expands ifcOWL:Name to the
     * given namespace followed by #Name.
     */
    private final String NS_IFCOWL;
    private final String NS_EEBIM;


    /**
     * Creates new instance
     *
     * @param namespaceIfcOwl defines namespace
     * @param namespaceEeBim  defines namespace
     * @param fileOwlModel    specifies path to ontology file
     * @param format          format can be "RDF/XML", "TURTLE"
     */
    public OwlQueryExecutor(String namespaceIfcOwl, String namespaceEeBim, String fileOwlModel, String format) {
        // The '#' is appended here, so callers pass the bare namespace; a namespace that already
        // ends in '#' would end up with two of them.
        NS_IFCOWL = namespaceIfcOwl + "#";
        NS_EEBIM = namespaceEeBim + "#";

        try {
            File file = new File(fileOwlModel);
            // A missing file is not an error: model simply stays null and the instance answers
            // every query with null.
            if (file.exists()) {
// create an empty model
                this.model = ModelFactory.createOntologyModel();
                // The stream is closed by try-with-resources once the read finishes; the format
                // string is passed straight to Jena, which picks the parser by that name, e.g.
                // "TURTLE".
                try (FileInputStream in = new FileInputStream(file)) {
                    this.model.read(in, null, format);
                }
            }
        } catch (Exception e) {
            // Any failure while opening or parsing discards the partly filled model, so the
            // instance then behaves the same as for a missing file.
            model = null;
        }
    }


    /**
     * Queries all eeBIM IfcSpace instances.
     *
     * @return returns a List of QuerySolution objects consisting of matched values (scopes are 'guid','name')
     */
    public List<QuerySolution> findRooms() {
        List<QuerySolution> resultList = null;

        // Each ifcOWL attribute such as Name or GlobalId is a node of its own, so the query takes
        // one more step through StringValue to reach the text; a space lacking either value yields
        // no row.
        String queryString = "SELECT ?guid ?name " +
                "WHERE {" +
                "      ?x				a 					ifcOWL:IfcSpace ;" +
                "						ifcOWL:Name 		?lblName ;" +
                "						ifcOWL:GlobalId 	?guidClass ." +
                "	   ?lblName			ifcOWL:StringValue	?name ." +
                "	   ?guidClass		ifcOWL:StringValue	?guid ." +
                "      }";

        // Passing the still-null list makes getData create a fresh one, or return null when
        // nothing matches, so callers get null rather than an empty list when there are no rooms.
        resultList = getData(queryString, resultList);

        return resultList;
    }


    /**
     * Queries the space type (kind of usage) of IfcSpace instance.
     *
     * @param roomGuid must be a valid IfcGloballyUniqueId
     * @return returns a List of QuerySolution objects consisting of matched values (scopes are 'spaceTypeName')
     */
    public List<QuerySolution> findSpaceType(String roomGuid) {
        List<QuerySolution> resultList = null;

        // A room only appears if its space type also carries a pathToTemplate, even though that
        // path is not selected; a room whose type has no template path returns no type.
        String queryString = "SELECT ?spaceTypeName " +
                "WHERE {" +
                "      ?x				a 						ifcOWL:IfcSpace ;" +
                "						ifcOWL:GlobalId 		?guidClass ;" +
                "	   					eeBim:hasSpaceType		?spaceType ." +
                "	   ?guidClass		ifcOWL:StringValue		\"" + escapeLiteral(roomGuid) + "\" ." +
                "	   ?spaceType		eeBim:pathToTemplate	?tplPath ;" +
                "	   					eeBim:name				?spaceTypeName ." +
                "      }";

        resultList = getData(queryString, resultList);

        return resultList;
    }


    /**
     * Queries the climate templates for the IfcSite instance.
     *
     * @param optionalIfcSiteGuid can be null. Otherwise has to be a valid IfcGlobalUniqueId
     * @return returns a List of QuerySolution objects consisting of matched values (scopes are 'tplPath')
     */
    public List<QuerySolution> findClimateLocation(String optionalIfcSiteGuid) {
        List<QuerySolution> resultList = null;

        String queryString = "SELECT ?tplPath ";

        queryString += "WHERE {";

        // Without a site GUID the query matches every ClimateLocation in the model; with one, the
        // shared ?x ties the result to the location linked from that site.
        if (optionalIfcSiteGuid != null) {
            queryString += "	?ifcSite		a							ifcOWL:IfcSite ;" +
                    "					eeBim:hasClimateLocation	?x ;" +
                    "					ifcOWL:GlobalId 			?guidClass ." +
                    "	?guidClass		ifcOWL:StringValue			\"" + escapeLiteral(optionalIfcSiteGuid) + "\" .";
        }

        queryString += "      ?x				a 						eeBim:ClimateLocation ;" +
                "	   					eeBim:pathToTemplate	?tplPath ." +
                "      }";

        resultList = getData(queryString, resultList);

        return resultList;
    }


    /**
     * Queries the construction templates for the 'material layer' of the given IfcBuildingElement instance.
     *
     * @param buildingElementGuid has to be a valid IfcGlobalUniqueId
     * @return returns a List of QuerySolution objects consisting of matched values (scopes are 'cTplPath')
     */
    public List<QuerySolution> findConstructionTemplate(String buildingElementGuid) {
        List<QuerySolution> resultList = null;

        // Gives one row per hasConstruction link that has a template path, so an element with
        // several constructions returns several paths.
        String queryString = "SELECT ?cTplPath " +
                "WHERE {" +
                "      ?be				a 								ifcOWL:IfcBuildingElement ;" +
                "	   					ifcOWL:GlobalId					?beGuidClass ;" +
                "	   					eeBim:hasConstruction			?tpl ." +
                "	   ?beGuidClass		ifcOWL:StringValue				\"" + escapeLiteral(buildingElementGuid) + "\" ." +
                "	   ?tpl				eeBim:pathToTemplate			?cTplPath ." +
                "      }";

        resultList = getData(queryString, resultList);

        return resultList;
    }


    /**
     * Queries all relations of the given IfcSpace instance and the related IfcBuildingElement
     * instances and returns all construction templates.
     *
     * @param roomGuid has to be a valid IfcGlobalUniqueId
     * @return returns a List of QuerySolution objects consisting of matched values (scopes are 'elemGuid','cTplPath')
     */
    public List<QuerySolution> findConstructionsRelatedToRoom(String roomGuid) {
        List<QuerySolution> resultList = null;
        // Walks from each IfcRelSpaceBoundary whose relating space has the given GUID to its
        // related element, and keeps only elements that have a construction template; an element
        // that bounds the room through several relations appears once per relation.
        String queryString = "SELECT ?elemGuid ?cTplPath " +
                "WHERE {" +
                "      ?sb				a 								ifcOWL:IfcRelSpaceBoundary ;" +
                "						ifcOWL:RelatedBuildingElement	?relatedElement ;" +
                "						ifcOWL:RelatingSpace			?relatingSpace ." +
                "	   ?relatingSpace	ifcOWL:GlobalId					?spaceGuidClass ." +
                "	   ?spaceGuidClass	ifcOWL:StringValue				\"" + escapeLiteral(roomGuid) + "\" ." +
                "	   ?relatedElement	ifcOWL:GlobalId					?elemGuidClass ;" +
                "	   					eeBim:hasConstruction			?tpl ." +
                "	   ?elemGuidClass	ifcOWL:StringValue				?elemGuid ." +
                "	   ?tpl				eeBim:pathToTemplate			?cTplPath ." +
                "      }";

        resultList = getData(queryString, resultList);

        return resultList;
    }


    /**
     * Queries the heating parameter
     *
     * @return returns a List of QuerySolution objects consisting of matched values (scopes are 'id','type','comment','maxHeatingPower','radiationLoadFraction', 'objectList')
     */
    public List<QuerySolution> findHeatingModel() {
        List<QuerySolution> resultList = null;
        // The three hasParameter patterns are told apart only by their name literal, so a
        // HeatingModel lacking any one of the three named parameters produces no row at all.
        String queryString = "SELECT ?id ?type ?comment ?maxHeatingPower ?radiationLoadFraction ?objectList " +
                "WHERE {" +
                "      ?hm				a 								eeBim:HeatingModel ;" +
                "	   					eeBim:id						?id ;" +
                "	   					eeBim:type						?type ;" +
                "	   					eeBim:comment					?comment ;" +
                "	   					eeBim:hasParameter				?param1 ;" +
                "	   					eeBim:hasParameter				?param2 ;" +
                "	   					eeBim:hasParameter				?param3 ." +
                "	   ?param1			a								eeBim:Parameter	;" +
                "						eeBim:name						\"MaximumHeatingPower\" ;" +
                "						eeBim:value						?maxHeatingPower ." +
                "	   ?param2			a								eeBim:Parameter	;" +
                "						eeBim:name						\"RadiationLoadFraction\" ;" +
                "						eeBim:value						?radiationLoadFraction ." +
                "	   ?param3			a								eeBim:Parameter	;" +
                "						eeBim:name						\"ObjectList\" ;" +
                "						eeBim:value						?objectList ." +

                "      }";

        resultList = getData(queryString, resultList);

        return resultList;
    }


    /**
     * Queries the cooling parameter
     *
     * @return returns a List of QuerySolution objects consisting of matched values (scopes are 'id','type','comment','maximumCoolingPower','objectList')
     */
    public List<QuerySolution> findCoolingModel() {
        List<QuerySolution> resultList = null;
        // Follows the same pattern as the heating query with two parameters; a CoolingModel needs
        // both MaximumCoolingPower and ObjectList to appear.
        String queryString = "SELECT ?id ?type ?comment ?maximumCoolingPower ?objectList " +
                "WHERE {" +
                "      ?hm				a 								eeBim:CoolingModel ;" +
                "	   					eeBim:id						?id ;" +
                "	   					eeBim:type						?type ;" +
                "	   					eeBim:comment					?comment ;" +
                "	   					eeBim:hasParameter				?param1 ;" +
                "	   					eeBim:hasParameter				?param2 ." +
                "	   ?param1			a								eeBim:Parameter	;" +
                "						eeBim:name						\"MaximumCoolingPower\" ;" +
                "						eeBim:value						?maximumCoolingPower ." +
                "	   ?param2			a								eeBim:Parameter	;" +
                "						eeBim:name						\"ObjectList\" ;" +
                "						eeBim:value						?objectList ." +

                "      }";

        resultList = getData(queryString, resultList);

        return resultList;
    }


    /**
     * Queries the default parametrization.
     *
     * @return returns a List of QuerySolution objects consisting of matched values (scopes are 'mode','temperature','heatCapacity','heatTransferCoefficient','ambientHeatTransferCoefficient', 'absorptionCoefficient')
     */
    public List<QuerySolution> findDefaultParametrization() {
        List<QuerySolution> resultList = null;
        // Unlike the heating and cooling queries, the parameter nodes need not be typed
        // eeBim:Parameter; all six names must be present, including the dotted
        // Ambient.HeatTransferCoefficient, for a row to appear.
        String queryString = "SELECT ?mode ?temperature ?heatCapacity ?heatTransferCoefficient ?ambientHeatTransferCoefficient ?absorptionCoefficient " +
                "WHERE {" +
                "      ?df				a 								eeBim:DefaultParameter ;" +
                "	   					eeBim:hasParameter				?param1 ;" +
                "	   					eeBim:hasParameter				?param2 ;" +
                "	   					eeBim:hasParameter				?param3 ;" +
                "	   					eeBim:hasParameter				?param4 ;" +
                "	   					eeBim:hasParameter				?param5 ;" +
                "	   					eeBim:hasParameter				?param6 ." +
                "	   ?param1			eeBim:name						\"mode\" ;" +
                "						eeBim:value						?mode ." +
                "	   ?param2			eeBim:name						\"Temperature\" ;" +
                "						eeBim:value						?temperature ." +
                "	   ?param3			eeBim:name						\"HeatCapacity\" ;" +
                "						eeBim:value						?heatCapacity ." +
                "	   ?param4			eeBim:name						\"HeatTransferCoefficient\" ;" +
                "						eeBim:value						?heatTransferCoefficient ." +
                "	   ?param5			eeBim:name						\"Ambient.HeatTransferCoefficient\" ;" +
                "						eeBim:value						?ambientHeatTransferCoefficient ." +
                "	   ?param6			eeBim:name						\"AbsorptionCoefficient\" ;" +
                "						eeBim:value						?absorptionCoefficient ." +
                "      }";

        resultList = getData(queryString, resultList);

        return resultList;
    }


    /**
     * Queries the simulation parameter
     *
     * @return returns a List of QuerySolution objects consisting of matched values (scopes are 'radiationLoadFractionUnit','radiationLoadFractionValue')
     */
    public List<QuerySolution> findSimulationParameter() {
        List<QuerySolution> resultList = null;
        // Requires both a unit and a value on the RadiationLoadFraction parameter; one without a
        // unit is not returned.
        String queryString = "SELECT ?radiationLoadFractionUnit ?radiationLoadFractionValue " +
                "WHERE {" +
                "      ?sp				a 								eeBim:SimulationParameter ;" +
                "	   					eeBim:hasParameter				?param1 ." +
                "	   ?param1			eeBim:name						\"RadiationLoadFraction\" ;" +
                "						eeBim:unit						?radiationLoadFractionUnit ;" +
                "						eeBim:value						?radiationLoadFractionValue ." +
                "      }";

        resultList = getData(queryString, resultList);

        return resultList;
    }


    /**
     * Queries the solver parameter
     *
     * @return returns a List of QuerySolution objects consisting of matched values (scopes are 'maxTimeStepUnit', 'maxTimeStepValue', 'minTimeStepUnit', 'minTimeStepValue', 'relTolValue', 'absTolValue', 'nonlinSolverConvCoeffValue', 'maxKrylovDimValue', 'detectMaxTimeStep', 'LESSolver', 'preconditioner', 'preBandWidthValue', 'discMinDxUnit', 'discMinDxValue', 'discDetailLevelValue')
     */
    public List<QuerySolution> findSolverParameter() {
        List<QuerySolution> resultList = null;
        // The solver parameters are fetched in four separate queries whose rows are appended to
        // one list, so the returned list mixes solutions with different variable sets; e.g. rows
        // from this first query bind only the MaxTimeStep, MinTimeStep and RelTol variables.
        String queryString = "SELECT ?maxTimeStepUnit ?maxTimeStepValue ?minTimeStepUnit ?minTimeStepValue ?relTolValue " +
                "WHERE {" +
                "      ?sp				a 								eeBim:SolverParameter ;" +
                "	   					eeBim:hasParameter				?param1 ;" +
                "	   					eeBim:hasParameter				?param2 ;" +
                "	   					eeBim:hasParameter				?param3 ." +
                "	   ?param1			eeBim:name						\"MaxTimeStep\" ;" +
                "	   					eeBim:unit						?maxTimeStepUnit ;" +
                "						eeBim:value						?maxTimeStepValue ." +
                "	   ?param2			eeBim:name						\"MinTimeStep\" ;" +
                "	   					eeBim:unit						?minTimeStepUnit ;" +
                "						eeBim:value						?minTimeStepValue ." +
                "	   ?param3			eeBim:name						\"RelTol\" ;" +
                "						eeBim:value						?relTolValue ." +
                "      }";
        // Passing resultList back in makes getData append to it; if this first query matched
        // nothing, resultList is still null and the next call starts a new list.
        resultList = getData(queryString, resultList);

        queryString = "SELECT ?absTolValue ?nonlinSolverConvCoeffValue ?maxKrylovDimValue " +
                "WHERE {" +
                "      ?sp				a 								eeBim:SolverParameter ;" +
                "	   					eeBim:hasParameter				?param4 ;" +
                "	   					eeBim:hasParameter				?param5 ;" +
                "	   					eeBim:hasParameter				?param6 ." +
                "	   ?param4			eeBim:name						\"AbsTol\" ;" +
                "						eeBim:value						?absTolValue ." +
                "	   ?param5			eeBim:name						\"NonlinSolverConvCoeff\" ;" +
                "						eeBim:value						?nonlinSolverConvCoeffValue ." +
                "	   ?param6			eeBim:name						\"MaxKrylovDim\" ;" +
                "						eeBim:value						?maxKrylovDimValue ." +
                "      }";
        resultList = getData(queryString, resultList);

        // This query matches six parameters but selects only three; the PreBandWidth, DiscMinDx
        // and DiscDetailLevel values bound here are dropped and fetched again by the fourth query.
        queryString = "SELECT ?detectMaxTimeStep ?LESSolver ?preconditioner " +
                "WHERE {" +
                "      ?sp				a 								eeBim:SolverParameter ;" +
                "	   					eeBim:hasParameter				?param7 ;" +
                "	   					eeBim:hasParameter				?param8 ;" +
                "	   					eeBim:hasParameter				?param9 ;" +
                "	   					eeBim:hasParameter				?param10 ;" +
                "	   					eeBim:hasParameter				?param11 ;" +
                "	   					eeBim:hasParameter				?param12 ." +
                "	   ?param7			eeBim:name						\"PreBandWidth\" ;" +
                "						eeBim:value						?preBandWidthValue ." +
                "	   ?param8			eeBim:name						\"DiscMinDx\" ;" +
                "	   					eeBim:unit						?discMinDxUnit ;" +
                "						eeBim:value						?discMinDxValue ." +
                "	   ?param9			eeBim:name						\"DiscDetailLevel\" ;" +
                "						eeBim:value						?discDetailLevelValue ." +
                "	   ?param10			eeBim:name						\"DetectMaxTimeStep\" ;" +
                "						eeBim:value						?detectMaxTimeStep." +
                "	   ?param11			eeBim:name						\"LESSolver\" ;" +
                "						eeBim:value						?LESSolver ." +
                "	   ?param12			eeBim:name						\"Preconditioner\" ;" +
                "						eeBim:value						?preconditioner ." +
                "      }";
        // If getData fails it returns null, so the rows gathered by the earlier queries are lost
        // and only the later queries can refill the list.
        resultList = getData(queryString, resultList);

        queryString = "SELECT ?preBandWidthValue ?discMinDxUnit ?discMinDxValue ?discDetailLevelValue " +
                "WHERE {" +
                "      ?sp				a 								eeBim:SolverParameter ;" +
                "	   					eeBim:hasParameter				?param7 ;" +
                "	   					eeBim:hasParameter				?param8 ;" +
                "	   					eeBim:hasParameter				?param9 ." +
                "	   ?param7			eeBim:name						\"PreBandWidth\" ;" +
                "						eeBim:value						?preBandWidthValue ." +
                "	   ?param8			eeBim:name						\"DiscMinDx\" ;" +
                "	   					eeBim:unit						?discMinDxUnit ;" +
                "						eeBim:value						?discMinDxValue ." +
                "	   ?param9			eeBim:name						\"DiscDetailLevel\" ;" +
                "						eeBim:value						?discDetailLevelValue ." +
                "      }";
        resultList = getData(queryString, resultList);

        return resultList;
    }

    /**
     * Escapes a value for use inside a double-quoted SPARQL string literal.
     */
    private static String escapeLiteral(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first: input a"b becomes a\"b, whereas doubling afterwards would
        // turn the added backslash into a\\"b, whose quote then closes the literal.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Runs one SELECT against the model and appends each row to addToList, or to a new list when
     * addToList is null and at least one row exists; returns null when the model is missing, when
     * the query fails to parse or run, or when nothing matched and no list was passed in.
     */
    private List<QuerySolution> getData(String sparqlQuery, List<QuerySolution> addToList) {
        if (model == null) {
            return null;
        }
        List<QuerySolution> resultList = addToList;

        // The prefixes that all the find methods use are declared here, so each find method only
        // writes its select list and WHERE part.
        String queryString = "PREFIX ifcOWL: <" + NS_IFCOWL + "> ";
        queryString += "PREFIX eeBim: <" + NS_EEBIM + "> ";
        queryString += "PREFIX owl: <http://www.w3.org/2002/07/owl> ";
        queryString += "PREFIX rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns> ";

        queryString = queryString + sparqlQuery;

        try {
            Query query = QueryFactory.create(queryString);
            QueryExecution queryExecution = QueryExecutionFactory.create(query, model);
            ResultSet results = queryExecution.execSelect();

            // The list is created lazily, so with no match and no incoming list resultList stays
            // null; an incoming list is appended to in place and returned.
            if (results.hasNext() && addToList == null) {
                resultList = new ArrayList<QuerySolution>();
            }

            while (results.hasNext()) {
                // All rows are drained into the list as QuerySolution objects before the execution
                // is closed below.
                resultList.add(results.next());
            }

            queryExecution.close();
        } catch (Exception e) {

            // Any parse or execution error yields null, which also discards a list passed in by
            // the caller.
            return null;
        }
        return resultList;
    }

    /**
     * Flattens solutions into one list with one PropertyData name/value pair per bound variable in
     * each row, all tagged DataType.Property; rows are not separated, so two rooms from findRooms
     * give four entries. Returns null for a missing model or list and an empty list for an empty
     * one.
     */
    public ArrayList<PropertyData> getPropertyData(List<QuerySolution> solutions) {
        if (model == null || solutions == null) {
            return null;
        }
        ArrayList<PropertyData> returnData = new ArrayList<PropertyData>();
        Iterator<String> iterator;
        for (QuerySolution qs : solutions) {
            // Null rows are skipped rather than failing.
            if (qs == null) {
                continue;
            }
            iterator = qs.varNames();
            while (iterator.hasNext()) {
                String columnName = iterator.next();
                RDFNode node = qs.get(columnName);
                // Every bound value must be a literal; a resource node, such as an IRI bound to a
                // variable, would make asLiteral throw.
                String columnValue = node.asLiteral().getString();

                returnData.add(new PropertyData(columnName, columnValue, PropertyData.DataType.Property));
            }
        }
        return returnData;
    }

    /**
     * Prints one solution as a small text table: a dashed border, a row of variable names, an '='
     * rule, a row of values and a closing border, each cell starting with '|'.
     */
    private void printQuerySolution(QuerySolution qs) {
        if (model == null) {
            return;
        }
        String varString = "", varValue = "", dashes = "", dashesBetween = "";
        int signCount;

        Iterator<String> iterator = qs.varNames();
        while (iterator.hasNext()) {
            String varName = iterator.next();
            RDFNode node = qs.get(varName);
            String value = node.asLiteral().getString();
            varValue += "|" + value;
            varString += "|" + varName;

            // The width is the longer of the two rows built so far, so it covers every variable
            // added up to now.
            signCount = varString.length();
            if (varValue.length() > signCount) {
                signCount = varValue.length();
            }

            // The border and the '=' rule grow by the current width on every variable instead of
            // being reset, so after two variables they hold the sum of both widths.
            for (int i = 0; i < signCount; i++) {
                dashes += "-";
            }

            for (int l = 0; l < signCount; l++) {
                dashesBetween += "=";
            }

            // Pads each row with spaces until it is one character short of the width; e.g. name
            // "id" with value "12345" gives "|id" (3) and "|12345" (6), width 6, so two spaces
            // make "|id  " of length 5 while the value row is unchanged.
            int j = 0;
            while (j < signCount && (varString.length() + j < signCount - 1)) {
                varString += " ";
                j++;
            }

            int k = 0;
            while (k < signCount && (varValue.length() + k < signCount - 1)) {
                varValue += " ";
                k++;
            }
        }
        // The closing bar ends the last cell of each row.
        varString += "|";
        varValue += "|";

        System.out.println(dashes + "\n" + varString + "\n" + dashesBetween + "\n" + varValue + "\n" + dashes);

    }

    /**
     * Prints one separate table per solution; nothing is printed when the model was not loaded or
     * the list is null.
     */
    public void printQuerySolutions(List<QuerySolution> solutions) {
        if (model == null || solutions == null) {
            return;
        }
        for (QuerySolution qs : solutions) {
            printQuerySolution(qs);
        }
    }


}
