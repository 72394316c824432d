// Stand-in for the jsdai toolkit, written for this project: the models of a repository.
package jsdai.lang;

import java.util.ArrayList;
import java.util.List;

public class ASdaiModel {
    private final List<SdaiModel> models;

    ASdaiModel(List<SdaiModel> models) {
        this.models = new ArrayList<SdaiModel>(models);
    }

    public SdaiIterator createIterator() throws SdaiException {
        return new SdaiIterator(models);
    }

    public SdaiModel getCurrentMember(SdaiIterator iterator) throws SdaiException {
        return (SdaiModel) iterator.current();
    }
}
