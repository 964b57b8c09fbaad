/*
 * Parses a view panel JSON string once, in the constructor, and keeps a list of all section
 * objects. It also caches the materials map (EngineMapCode text to Amount number) and the
 * YearBuilt value, both taken from the first section only. Every query method afterwards reads
 * that cached materials map. Garage and roof geometry go through MaterialGroup lookups, pool or
 * hot tub through a fixed code list, and kitchen and bathroom checks filter codes with
 * MaterialGroup.isValid and then test for a trailing "2". Missing "data", "Building(s)" or
 * "Sections" entries become empty nodes, so such a document yields no sections and an empty map
 * rather than an exception.
 */
package com.brirerel.insurance.alliance.home.rct;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.brirerel.insurance.alliance.JacksonFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Reads a view panel JSON document and answers questions about the materials
 * of its first section.
 */
class ViewPanel {
	
	
	/**
	 * Used once per construction, to log the whole "data" object at INFO level.
	 */
	private static final Logger logger = Logger.getLogger( ViewPanel.class.getName() );

	/**
	 * Parsed document root; it is only read inside the constructor.
	 */
	private ObjectNode root;

	// Liste des sections
	private List<ObjectNode> sections;

	// engine map code -> amount, taken from the first section
	private Map<String, Number> materials;
	
	// year built (section 1)
	private int yearBuilt;

	/**
	 * Constructeur de la classe ViewPanel
	 *
	 * @param json json string of view panel
	 */
	public ViewPanel(String json) throws IOException{
		// The readTree result is cast to ObjectNode, so JSON whose top level is an array or a
		// scalar fails here with ClassCastException.
		root = (ObjectNode) JacksonFactory.build().readTree( json );

		ObjectNode data = getNode( root, "data" );
		logger.info( JacksonFactory.build().writeValueAsString( data ) );
		ObjectNode building = null;
		// "Buildings" wins whenever that key exists, even if its value is not an object; getNode
		// then returns an empty node and "Building" is never tried.
		if ( data.get( "Buildings" ) != null ) {
			building = getNode( data, "Buildings" );
		}else{
			building = getNode( data, "Building" );
		}
		
		sections = new ArrayList<ObjectNode>();
		materials = new HashMap<String, Number>();
		// Only index 0 feeds materials and yearBuilt; later sections are just stored. With no
		// sections, yearBuilt stays 0. A first section without a "YearBuilt" key makes get return
		// null and the constructor throws NullPointerException.
		ArrayNode array = getArray(building, "Sections");
		for (int x = 0; x < array.size(); x++) {
			ObjectNode section = (ObjectNode) array.get(x);	
			if (x == 0){
				parseMaterials(getArray(section, "Materials"));
				yearBuilt = section.get("YearBuilt").intValue();
			}
			
			sections.add(section);
		}
	}
	
	public int getYearBuilt(){
		return yearBuilt;
	}
	

	/**
	 * Builds a fresh map. A duplicate EngineMapCode keeps the last Amount: two entries with the
	 * same code and amounts 1 then 3 leave 3. An entry missing either key throws
	 * NullPointerException.
	 */
	private void parseMaterials(ArrayNode values) {
		materials = new HashMap<String, Number>();
		for(int x=0; x<values.size(); x++){
			ObjectNode value = (ObjectNode) values.get(x);
			materials.put(value.get("EngineMapCode").asText(), value.get("Amount").numberValue());
		}
	}

	private int getNumberOfSections() {
		return sections.size();
	}

	/**
	 * Returns the first section's SectionId as text, or "" when there are no sections.
	 */
	public String getPrimarySectionId(){
		if ( !sections.isEmpty() ){
			ObjectNode section = sections.get( 0 );
			return section.get("SectionId").asText();
		}
		return "";
	}

	/*
	 * Return the list of materials built
	 */
	public Map<String, Number> getMaterials() {
		// Returns the field itself, so any change a caller makes to it is seen by every query
		// method below.
		return materials;
	}
	

	/**
	 * Never returns null: an absent key or a non-object value gives a new empty object node.
	 */
	private ObjectNode getNode( ObjectNode source, String name ) {
		JsonNode node = source.get( name );
		if ( node != null && node.isObject() ) {
			return (ObjectNode) node;
		} else {
			return JacksonFactory.build().createObjectNode();
		}
	}

	/**
	 * Same contract as getNode, for arrays: absent or non-array values give a new empty array.
	 */
	private ArrayNode getArray( ObjectNode source, String name ) {
		JsonNode node = source.get( name );
		if ( node != null && node.isArray() ) {
			return (ArrayNode) node;
		} else {
			return JacksonFactory.build().createArrayNode();
		}
	}
	

	/**
	 * Codes that MaterialGroup.fromCode rejects with IllegalArgumentException are skipped. The
	 * loop stops at the first code whose group is GARAGE.
	 */
	public boolean hasGarage() {
		boolean found = false;
		for(String code : materials.keySet()){
			try{
				MaterialGroup group = MaterialGroup.fromCode(code);
				if ( group == MaterialGroup.GARAGE ){
					found = true;
					break;
				}
			} catch (IllegalArgumentException e) {
				continue;
			}
		}
		return found;
	}

	
	public boolean hasPoolOrHotTub() {
		List<String> codes = Arrays.asList(new String[] { "020030", "020031", "020032", "020033",
		        "020034", "020401", "020501", "020800", "020801", "020802",
		        "020803", "025072", "025073", "025074", "025075", "075107" });
		// True as soon as any one of these codes is a material key.
		return !Collections.disjoint(codes, this.materials.keySet());
	}

	public String getRoofGeometryCode(){
		// "3" is returned when no material is valid for ROOF_GEOMETRY. If several are valid, the
		// last one in HashMap iteration order wins, and that order is not defined.
		String code = "3";
		for(String material : materials.keySet()){
			if ( MaterialGroup.ROOF_GEOMETRY.isValid( material) ){
				code = RoofGeometry.fromMaterialCode( material ).getCode();
			}
		}
		return code;
	}
	

	/*
	 * The kitchen is considered to be builder's grade if the engine code ends
	 * in 2
	 */
	public boolean hasBuildersGradeKitchen() {
		// True if at least one kitchen code ends in "2"; an empty kitchen list gives false.
		boolean result = false;
		for(String code : getKitchenCodes() ){
			if ( isBuildersGradeKitchen( code ) ){
				result = true;
			}
		}
		return result;
	}

	public boolean hasKitchen() {
		
		return !getKitchenCodes().isEmpty();
	}

	public List<String> getKitchenCodes(){
		List<String> codes = new ArrayList<String>();
		for(String code : materials.keySet()){
			if ( MaterialGroup.KITCHEN.isValid( code ) ){
				codes.add( code );
			}
		}
		return codes;
	}
	
	public boolean isBuildersGradeKitchen(String code) {
		// Both conditions are needed: a code ending in "2" that is not valid for KITCHEN gives
		// false.
		return MaterialGroup.KITCHEN.isValid( code ) && code.endsWith("2");
	}

	public boolean hasBathrooms() {
		return !getBathroomCodes().isEmpty();
	}

	public List<String> getBathroomCodes(){
		List<String> codes = new ArrayList<String>();
		for(String code : materials.keySet()){
			if ( MaterialGroup.BATHROOM.isValid( code ) ){
				codes.add( code );
			}
		}
		return codes;
	}
	
	
	public boolean isBuildersGradeBathroom(String code) {
		return MaterialGroup.BATHROOM.isValid( code ) && code.endsWith("2");
	}

	public boolean hasBuildersGradeBathrooms() {
		// A single bathroom code not ending in "2" returns false at once. So the result is true
		// only when at least one bathroom exists and every bathroom code ends in "2".
		boolean result = false; //default to false if there are no bathrooms
		for(String code : getBathroomCodes() ){
		    if ( isBuildersGradeBathroom( code ) ){
		    	result = true;   //return true if ALL bathrooms are builders grade
		    }else{
		    	return false;
		    }
		}
		return result;
	}

}
