// Stand-in for Apoli's Active: a power used by a key, the primary active key unless set otherwise.
package io.github.apace100.apoli.power;

public interface Active {
    void onUse();

    Key getKey();

    void setKey(Key key);

    class Key {
        public String key = "key.origins.primary_active";
    }
}
