package com.brirerel.insurance.alliance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Utility class used to extract inputs from forms
 */
public class FormUtils {

  /**
   * Gets the entries for the supplied element names. If any element does not 
   * have a default selected entry and there is only one option available, then
   * that one option will be used.  
   * @param page the page to parse
   * @param names the names to include in the resulting list
   * @return
   */
  public static List<NameValuePair> getEntriesFromPage(Document page, String ... names){
    Objects.requireNonNull(page);
    Objects.requireNonNull(names);
    List<NameValuePair> entries = new ArrayList<>();
    
    for(String name : names){
      // Names go into the selector unquoted.
      Elements elements = page.select("select[name=" + name + "] option[selected]");
      // check for an selected option
      if (elements != null && !elements.isEmpty()){
        // Only the first selected option is used when several are marked.
        entries.add(new BasicNameValuePair(name, elements.first().val()));
        continue;
      }
    
      // check for options and if there's only one then auto-use default
      elements = page.select("select[name=" + name + "] option");
      if (elements != null && elements.size() == 1){
        entries.add(new BasicNameValuePair(name, elements.first().val()));
        continue;
      }
      
      // check for single value field
      elements = page.select("[name=" + name + "]");
      elements = filterEmptyValues(elements);
      if (elements != null && !elements.isEmpty()){
        Element element = elements.first();
        
        String value = element.attr("value");
        // A value of "on" is sent as "true".
        if (value != null && value.equalsIgnoreCase("on")){
          entries.add(new BasicNameValuePair(name, "true"));
        }else{
          entries.add(new BasicNameValuePair(name, value));
        }
        continue;
      }
      
      // can't find; just use blank
      entries.add(new BasicNameValuePair(name, ""));
      
    }
    
    // Every name produces exactly one entry, with a blank value as the last resort.
    assert entries.size() == names.length;
    
    return entries;
  }
  
  public static boolean exists(Document page, String query){
    Elements elements = page.select(query);
    return elements != null && !elements.isEmpty();
  }
  
  /**
   * Keeps the elements that have a non-empty value attribute. When none has one, the original list
   * is returned, so a field present only with empty values still yields "" instead of being
   * skipped.
   */
  private static Elements filterEmptyValues(Elements elements){
    Elements result = new Elements();
    if (elements != null){
      for(Element element : elements){
        String value = element.attr("value");
        if (value != null && !value.isEmpty()){
          result.add(element);
        }
      }
    }
    return result.isEmpty() ? elements  : result;
  }
  
  
  /**
   * Pulls the names and current values out of the supplied page for elements 
   * that have type="hidden"
   * @param page  the page to extract hidden name/value pairs
   * @return
   */
  public static List<NameValuePair> getHiddenInputsFromPage(Document page){
    Objects.requireNonNull(page);
    List<NameValuePair> entries = new ArrayList<>();
    
    Elements elements = page.select("input[type=hidden]");
    for(Element element : elements){
      String name = element.attr("name");
      String value = element.val();
      // Unnamed hidden inputs are skipped because they cannot be posted.
      if (name != null && !name.isEmpty()){
        entries.add(new BasicNameValuePair(name, value));
      }
    }
    
    return entries;
  }
  
  /**
   * Returns null when the select, found by name or by id, has neither a selected option nor
   * exactly one option.
   */
  public static String getSelectedOption(Element root, String nameOrId){
    String value = null;
    Elements elements = root.select("select[name=" + nameOrId + "] option[selected]");
    if (elements != null && !elements.isEmpty()){
      value = elements.first().val();
    }else{
      elements = root.select("select[name=" + nameOrId + "] option");
      if (elements != null && elements.size() == 1){
        Element element = elements.first();
        value = element.val();
      }
    }
    
    // look by id
    if (value == null){
      elements = root.select("select#" + nameOrId + " option[selected]");
      if (elements != null && !elements.isEmpty()){
        value = elements.first().val();
      }else{
        elements = root.select("select#" + nameOrId + " option");
        if (elements != null && elements.size() == 1){
          Element element = elements.first();
          value = element.val();
        }
      }
    }
    
    return value;
  }
  
  /**
   * Converts all <input> and <select> to a list of NameValuePairs.
   * Checkboxes are skipped.
   * @param page  the page to extract name/value pairs from
   * @return
   */
  public static List<NameValuePair> getInputsFromPage(Document page){
    Objects.requireNonNull(page);
    List<NameValuePair> entries = new ArrayList<>();
    
    Elements elements = page.select("input");
    for(Element element : elements){
      String name = element.attr("name");
      String value = element.val();
      String type = element.attr("type");
      
      // A radio whose value is "on" is sent as "true".
      if (type != null && type.equalsIgnoreCase("radio") && value.equalsIgnoreCase("on")){
        value = "true";
      }
      
      if (type != null && type.equalsIgnoreCase("checkbox")){
        continue;
      }
      
      if (name != null && !name.isEmpty()){
        entries.add(new BasicNameValuePair(name, value));
      }
    }
    
    // select option[selected]
    for(Element select : page.select("select")){
      String name = select.attr("name");
      elements = select.select("option[selected]");
      if (elements == null || elements.isEmpty()){
        // select option
        elements = select.select("option");
        if (elements == null || elements.size() != 1){
          continue;
        }
      }
      String value = elements.first().val();
      if (name != null && !name.isEmpty()){
        entries.add(new BasicNameValuePair(name, value));
      }
    }
    
    return entries;
  }
  
  
  @Deprecated
  public static void filterEntries(List<NameValuePair> entries, String ... names){
    if (entries != null){
      List<NameValuePair> remove = new ArrayList<>();
      for(NameValuePair entry : entries){
        for(String name : names){
          if (entry.getName().equals(name)){
            remove.add(entry);
          }
        }
      }
      entries.removeAll(remove);
    }
  }
  
  
  
  /**
   * Removes all duplicate entries. If duplicates are encountered, then the 
   * first non-empty value will be retained.
   * @param original
   * @return
   */
  public static List<NameValuePair> dedupe(List<NameValuePair> original){
    // A later entry replaces an earlier one only while the kept value is null or empty, so the
    // first non-empty value wins.
    Map<String, NameValuePair> best = new HashMap<>();
    
    for(NameValuePair entry : original){
      NameValuePair existing = best.get(entry.getName());
      if (existing == null){
        best.put(entry.getName(), entry);
      }else{
        // prefer the one we already have if it's non-empty
        if (existing.getValue() == null || existing.getValue().isEmpty()){
          best.put(entry.getName(), entry);
        }
      }
    }
    
    // The result follows HashMap order, not the input order.
    return new ArrayList<>(best.values());
  }
  
  /**
   * Replaces any entries in the original with entries in the new list
   * @param original the original set of entries
   * @param overrides the set of entries to use instead of entries in the original
   * @return
   */
  public static List<NameValuePair> apply(List<NameValuePair> original, List<NameValuePair> overrides){
    // Every name in overrides is removed from the original, and then all overrides are appended,
    // including any duplicates among them.
    Set<String> keys = getKeys(overrides);
    List<NameValuePair> clean = filter(original, keys);
    clean.addAll(overrides);
    return clean;
  }
  
  private static Set<String> getKeys(List<NameValuePair> pairs){
    Set<String> keys = new HashSet<>();
    for(NameValuePair pair : pairs){
      keys.add(pair.getName());
    }
    return keys;
  }
  
  /**
   * Removes all entries matching the supplied key and appends a single entry 
   * for the key with the supplied value
   * @param entries
   * @param key the key or name to find in the entries.
   * @param value the value to use for the key
   * @return
   */
  public static List<NameValuePair> override(List<NameValuePair> entries, String key, String value){
    // The given list is left unchanged, and the new entry goes at the end of the returned copy.
    List<NameValuePair> clean = filter(entries, key);
    clean.add(new BasicNameValuePair(key, value));
    return clean;
  }
  
  public static List<NameValuePair> filter(List<NameValuePair> original, String ... keys){
    Set<String> set = new HashSet<>();
    set.addAll(Arrays.asList(keys));
    return filter(original, set);
  }
  
  public static List<NameValuePair> filter(List<NameValuePair> original, List<NameValuePair> filter){
    Set<String> set = new HashSet<>();
    for(NameValuePair pair : filter){
      set.add(pair.getName());
    }
    return filter(original, set);
  }
  
  /**
   * Removes all entries with a name found in the supplied keys
   * @param original
   * @param keys
   * @return
   */
  public static List<NameValuePair> filter(List<NameValuePair> original, Set<String> keys){
    List<NameValuePair> clean = new ArrayList<>();
    for(NameValuePair entry : original){
      // Names are matched exactly and are case-sensitive.
      if (!keys.contains(entry.getName())){
        clean.add(entry);
      }
    }
    return clean;
  }
  
  /**
   * Finds the value of the supplied key in the given list. If there is more 
   * than one value with the same key, the first one will be returned.
   * @param original the original list of name/value pairs
   * @param key the key to find in the original
   * @return the value of the supplied key or null if not found
   */
  public static String getValue(List<NameValuePair> original, String key){
    // A missing key and a key stored with a null value both return null.
    String value = null;
    for(NameValuePair entry : original){
      if (entry.getName().equals(key)){
        value = entry.getValue();
        break;
      }
    }
    return value;
  }
  
  
  /**
   * Sets the default value to the supplied key if the key doesn't exist or 
   * if the existing value is null or empty.
   * @param original
   * @param key
   * @param value the default value to apply; should not be null.
   * @return
   */
  public static List<NameValuePair> setDefaultValue(List<NameValuePair> original, String key, String value){
    List<NameValuePair> result = filter(original, key);
    String previousValue = getValue(original, key);
    if (previousValue == null || previousValue.isEmpty()){
      previousValue = value;
    }
    result.add(new BasicNameValuePair(key, previousValue));
    return result;
  }
  
  public static boolean contains(List<NameValuePair> entries, String name){
    if (entries != null){
      for(NameValuePair entry : entries){
        // Unlike getValue and filter, this match ignores case.
        if (entry.getName().equalsIgnoreCase(name)){
          return true;
        }
      }
    }
    return false;
  }
}
