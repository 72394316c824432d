// Stand-in for the jsdai toolkit, written for this project: the GMSD 1x2 view definition subset schema table.
package jsdai.SGmsd_1x2_viewdefinitionsubset;

import jsdai.lang.CEntity;
import jsdai.lang.SSuper;
import jsdai.lang.Schema;

/**
 * Read from Part 21 files with FILE_SCHEMA(('GMSD_1X2_VIEWDEFINITIONSUBSET')). The attribute order is this stand-in's own
 * (the callers read by name only); the usage attributes are INTEGERs (1, 2 or 3), DefinedForSchemata a list of strings,
 * ViewDefinitionForReferences a view name or a #reference to a ModelViewDefinition.
 * <pre>
 * #1=MODELVIEWDEFINITION('WallsOnly',('IFC2X3'),1,.F.,.T.,(#2),());
 * #2=ENTITYVIEWDEFINITION('IFC2X3.IFCWALLSTANDARDCASE',3,.F.,$,(#3));
 * #3=ATTRIBUTEVIEWDEFINITION('Name',1,$);
 * </pre>
 */
public final class SGmsd_1x2_viewdefinitionsubset extends SSuper {
    static final Schema SCHEMA = new Schema("GMSD_1X2_VIEWDEFINITIONSUBSET", SGmsd_1x2_viewdefinitionsubset.class);

    static {
        Schema s = SCHEMA;
        s.entity("ModelViewDefinition", null, CModelviewdefinition::new, "ViewDefinitionName,DefinedForSchemata:T,"
                + "PredefinedEntityUsage,IncludeReferences,ViewDefinitionRoot,DifferingEntityDefinitions:AEntityviewdefinition,"
                + "DifferingTypeDefinitions");
        s.entity("EntityViewDefinition", null, CEntityviewdefinition::new, "EntityName,PredefinedAttributeUsage,"
                + "InheritViewDefinition,GeneralizeTo,DifferingAttributeUsage:AAttributeviewdefinition");
        s.entity("AttributeViewDefinition", null, CAttributeviewdefinition::new,
                "AttributeName,AttributeUsage,ViewDefinitionForReferences");
    }

    private SGmsd_1x2_viewdefinitionsubset() {
    }
}

class CModelviewdefinition extends CEntity implements EModelviewdefinition {
}

class CEntityviewdefinition extends CEntity implements EEntityviewdefinition {
}

class CAttributeviewdefinition extends CEntity implements EAttributeviewdefinition {
}
