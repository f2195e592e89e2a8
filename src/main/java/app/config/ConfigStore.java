/*
 * Wraps one a_2 property set, obtained from c_2.d(context).c() when the store loads, and hands
 * each typed get and set to a static method of e_2 together with that set and the key. The context
 * and name fixed at construction are reused by load, persist and commit. Each of these looks up
 * c_2.d(context) again and passes the held set along with CONFIG_NAME and the name. clear and
 * remove change the held set directly.
 */
package app.config;

import org.herac.tuxguitar.util.b_2;
import org.herac.tuxguitar.util.properties.a_2;
import org.herac.tuxguitar.util.properties.c_2;
import org.herac.tuxguitar.util.properties.e_2;

public class ConfigStore {
    public static final String CONFIG_NAME = "config";

    private b_2 context;
    private String name;
    private a_2 properties;

    public ConfigStore(b_2 context, String name) {
        this.context = context;
        this.name = name;

        // Every getter and setter dereferences properties, so load has to run before any of them;
        // calling it here settles that order for callers.
        this.load();
    }

    public void clear() {
        this.properties.clear();
    }

    public boolean getBoolean(String key) {
        return e_2.a(this.properties, key);
    }

    public boolean getBooleanOrDefault(String key, boolean def) {
        return e_2.b(this.properties, key, def);
    }

    public double getDouble(String key) {
        return e_2.c(this.properties, key);
    }

    public double getDoubleOrDefault(String key, double def) {
        return e_2.d(this.properties, key, def);
    }

    public float getFloat(String key) {
        return e_2.e(this.properties, key);
    }

    public float getFloatOrDefault(String key, float def) {
        return e_2.f(this.properties, key, def);
    }

    public int getInt(String key) {
        return e_2.g(this.properties, key);
    }

    public int getIntOrDefault(String key, int def) {
        return e_2.h(this.properties, key, def);
    }

    /**
     * Returns the held object itself, so edits made through it are the ones later getters, persist
     * and commit see.
     */
    public a_2 getProperties() {
        return this.properties;
    }

    public String getString(String key) {
        return e_2.i(this.properties, key);
    }

    public String getStringOrDefault(String key, String def) {
        return e_2.j(this.properties, key, def);
    }

    public void load() {
        // Reassigns the field, so a reference taken earlier through getProperties keeps pointing
        // at the old set after a reload.
        this.properties = c_2.d(this.context).c();

        this.persist();
    }

    public void persist() {
        c_2.d(this.context).f(this.properties, ConfigStore.CONFIG_NAME, this.name);
    }

    public void remove(String key) {
        this.properties.remove(key);
    }

    public void commit() {
        c_2.d(this.context).j(this.properties, ConfigStore.CONFIG_NAME, this.name);
    }

    public void setDouble(String key, double value) {
        e_2.k(this.properties, key, value);
    }

    public void setFloat(String key, float value) {
        e_2.l(this.properties, key, value);
    }

    public void setInt(String key, int value) {
        e_2.m(this.properties, key, value);
    }

    public void setString(String key, String value) {
        e_2.n(this.properties, key, value);
    }

    public void setBoolean(String key, boolean value) {
        e_2.o(this.properties, key, value);
    }
}
