package com.inet.wfe.business.graphic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.inet.wfe.Client;
import com.inet.wfe.persistence.graphic.PaletteInfo;

/**
 * The design model's jobs, through the server stand-in as a client calls them.
 */
public class DesignModelTest {

    private static List<String> names(List<PaletteInfo> palettes) {
        List<String> names = new ArrayList<String>();
        for (PaletteInfo palette : palettes) {
            names.add(palette.getName());
        }
        return names;
    }

    /** J13: palettes saved through the remote view are listed by getAll, found by name, deleted. */
    @Test
    public void palettesAreSavedListedAndDeleted() throws Exception {
        PaletteInfoRemoteSL palettes = Client.lookup("PaletteInfoSLBean/remote", PaletteInfoRemoteSL.class);
        String stamp = Long.toString(System.nanoTime());
        PaletteInfo first = new PaletteInfo();
        first.setName("p1-" + stamp);
        first = palettes.save(first);
        PaletteInfo second = new PaletteInfo();
        second.setName("p2-" + stamp);
        palettes.save(second);

        List<String> all = names(palettes.getAll());
        assertTrue(all.contains("p1-" + stamp));
        assertTrue(all.contains("p2-" + stamp));

        PaletteInfo example = new PaletteInfo();
        example.setName("p1-" + stamp);
        assertEquals(1, palettes.query(example).size());

        palettes.delete(first.getId());
        assertTrue(!names(palettes.getAll()).contains("p1-" + stamp));
    }
}
