/*
 * Parses the raw modules resource with Gson as a JSON array of Module, once, at construction. The
 * list it serves comes from Arrays.asList, so its size is fixed. getModule searches it in order.
 */
package com.wellaren.data;

import android.content.Context;

import com.best.france.iptv.R;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * The app's modules, from the data file res/raw/modules.
 */
public final class DataRepository {

    private final List<Module> modules;

    public DataRepository(Context context) {
        modules = Arrays.asList(new Gson().fromJson(new InputStreamReader(
                context.getResources().openRawResource(R.raw.modules), StandardCharsets.UTF_8), Module[].class));
    }

    public List<Module> getModules() {
        return modules;
    }

    /** The module with this id, or null. */
    public Module getModule(long id) {
        for (Module module : modules) {
            // When two modules share an id, the first one in the file wins.
            if (module.getId() == id) {
                return module;
            }
        }
        return null;
    }
}
