/*
 * Stand-in for the maker's platform library (not served by any registry): in the real platform the
 * structure comes from the maker's server; here it is read once from structure.json in the assets.
 */
package com.rcsde.platform;

import com.rcsde.platform.core.PlatformApplication;
import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.model.dto.structure.StructureDto;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StructureManager {

	private static StructureManager instance;

	private StructureDto structure;

	public static synchronized StructureManager getInstance() {
		if (instance == null)
			instance = new StructureManager();
		return instance;
	}

	public synchronized StructureDto getStructure() {
		if (structure == null) {
			try (InputStream in = PlatformApplication.getInstance().getAssets().open("structure.json")) {
				JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				StructureDto dto = new StructureDto();
				JSONArray sections = json.getJSONArray("sections");
				for (int i = 0; i < sections.length(); i++) {
					JSONObject s = sections.getJSONObject(i);
					dto.getSections().add(new SectionDto(s.getString("id"), s.getString("name"),
							s.getBoolean("enabled"), s.getBoolean("visible")));
				}
				JSONArray menus = json.getJSONArray("menus");
				for (int i = 0; i < menus.length(); i++) {
					DrawerMenuItemDto menu = new DrawerMenuItemDto();
					menu.setId(menus.getJSONObject(i).getString("id"));
					menu.setName(menus.getJSONObject(i).getString("name"));
					dto.getMenus().add(menu);
				}
				structure = dto;
			} catch (IOException | JSONException e) {
				throw new IllegalStateException("structure.json", e);
			}
		}
		return structure;
	}
}
