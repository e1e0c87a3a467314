// Stand-in for the unserved wasabeef fresco-processors library: the builder of a combined postprocessor, with nothing added.
package jp.wasabeef.fresco.processors;

public class CombinePostProcessors {

    public static class Builder {
        public Builder() {
        }
    }
}
