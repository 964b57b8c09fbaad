/*
 * Lists roof materials, each with a readable description returned by getDescription.
 */
package com.brirerel.data.property;

public enum RoofMaterial {

	ASPHALT_FIBERGLASS_SHINGLE("Asphalt/Fiberglass Shingle"),
	/**
	 * Deprecated, and shares ASPHALT_FIBERGLASS_SHINGLE's description, so getDescription alone
	 * cannot tell the two apart.
	 */
	@Deprecated ALPHALT_FIBERGLASS_SHINGLE("Asphalt/Fiberglass Shingle"),
	WOOD("Wood"),
	SLATE("Slate"),
	BUILT_UP_TAR_AND_GRAVEL("Built-up/Tar & Gravel"),
	CLAY_TILE("Clay Tile"),
	CONCRETE_TILE("Concrete Tile"),
	@Deprecated MISSION_TILE("Mission Tile"),
	SPANISH_TILE("Spanish Tile"),
	RUBBER("Rubber"),
	METAL("Metal"),
	PLEXIGLASS("Plexiglass"),
	FOAM("Foam"),
	ROLLED("Rolled");

	private String description;

	RoofMaterial(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
