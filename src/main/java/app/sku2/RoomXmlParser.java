/*
 * Reads room.xml from a SKU's folder and collects the image paths listed for that one SKU. Parsing
 * runs once in the constructor, so a missing or malformed file makes construction throw. The
 * result is kept in RoomData, which the getters read. Only image elements directly under a sku
 * element whose guid matches, inside any skus element, are used, and each path is resolved against
 * the folder.
 */
package app.sku2;

import sku.Sku;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.io.IoUtils;
import app.core.Exceptions;
import app.core.Logger;

/**
 * Parser that parse Room.xml
 */
public final class RoomXmlParser {

  public final RoomData roomData;

  public RoomXmlParser(Sku sku, String folderPath) {
    roomData = parseRoomXml(sku, folderPath);
  }

  /**
   * Joins a relative path onto the folder; both the room.xml location and every image path are
   * built this way.
   */
  public static String resolvePath(String folderPath, String path) {
    return IoUtils.withTrailingSlash(folderPath) + path;
  }

  public static RoomData parseRoomXml(Sku sku, String folderPath) {
    RoomData data = new RoomData();
    FileInputStream fis = null;
    try {
      // The stream is closed in the finally block whether or not parsing succeeds.
      fis = new FileInputStream(resolvePath(folderPath, "room.xml"));
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      try {
        // With this feature on, any document with a DOCTYPE declaration fails to parse, so no
        // entity definitions are processed.
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (ParserConfigurationException ignore) {
        // the platform parser does not support this feature
      }
      DocumentBuilder db = dbf.newDocumentBuilder();
      Document doc = db.parse(fis);
      // Normalizing merges adjacent text nodes before the child lists are walked.
      doc.getDocumentElement().normalize();

      NodeList skusList = doc.getElementsByTagName("skus");
      for (int i = 0; i < skusList.getLength(); i++) {
        // Only direct children of each skus element are scanned, so sku elements nested deeper are
        // not seen.
        NodeList skuList = skusList.item(i).getChildNodes();
        for (int m = 0; m < skuList.getLength(); m++) {
          Node skuNode = skuList.item(m);
          if (skuNode.getNodeType() != Node.ELEMENT_NODE) {
            continue;
          }
          if (!skuNode.getNodeName().equals("sku")) {
            continue;
          }

          Element skuElement = ((Element) skuNode);
          // Entries for other SKUs in the same file are skipped.
          if (!skuElement.getAttribute("guid").equals(sku.skuGUID)) {
            continue;
          }
          NodeList thumbList = skuElement.getChildNodes();
          for (int j = 0; j < thumbList.getLength(); ++j) {
            Node node = thumbList.item(j);
            if (node.getNodeName().equals("image")) {
              Element el = ((Element) node);
              String nameAttr = el.getAttribute("name");
              // A missing path attribute gives an empty string from getAttribute, so the result is
              // then just the folder prefix.
              String pathAttr = resolvePath(folderPath, el.getAttribute("path"));

              // A repeated name overwrites the earlier path, so the last matching image wins;
              // unknown names are ignored.
              switch (nameAttr) {
                case "menu":
                  data.setMenuPath(pathAttr);
                  break;
                case "menu_popup_n":
                  data.setMenuPopupPath(pathAttr);
                  break;
                case "sku_thumbnail":
                  data.setSkuThumbnailPath(pathAttr);
                  break;
                case "item_thumbnail":
                  String itemAttr = el.getAttribute("item_guid");
                  // Item thumbnails are keyed by item_guid; when an item_guid repeats, the last
                  // path is kept.
                  data.getItemThumbnails().put(itemAttr, pathAttr);
                  break;

                default:
                  break;
              }
            }
          }
        }
      }
    } catch (Throwable err) {
      // Every failure is logged and rethrown, so a partly filled RoomData is never returned.
      Logger.error("RoomXmlParer", "parseFeatureRoomXml failed", err);
      throw Exceptions.propagate(err);
    } finally {
      IoUtils.closeQuietly(fis);
    }
    return data;
  }

  public final String getMenuPath() {
    return roomData.getMenuPath();
  }

  /**
   * An item with no thumbnail gets an empty string, the same as the defaults of the other paths.
   */
  public final String getItemThumbnail(String itemGuid) {
    if (roomData.getItemThumbnails().containsKey(itemGuid)) {
      return roomData.getItemThumbnails().get(itemGuid);
    } else {
      return "";
    }
  }

  public final String getMenuPopupPath() {
    return roomData.getMenuPopupPath();
  }

  public final String getSkuThumbnailPath() {
    return roomData.getSkuThumbnailPath();
  }

  /**
   * Data class for room.xml
   */
  public static final class RoomData {
    /**
     * Paths default to empty strings, so a getter returns "" rather than null when room.xml has no
     * such image.
     */
    public String menuPath = "";
    public String menuPopupPath = "";
    public String skuThumbnailPath = "";
    public final Map<String, String> itemThumbnails = new HashMap<>();

    public RoomData() {
    }

    private String getMenuPath() {
      return menuPath;
    }

    /**
     * Setters return the assigned value, which the parser does not use.
     */
    private String setMenuPath(String menuPath) {
      return this.menuPath = menuPath;
    }

    private String getMenuPopupPath() {
      return menuPopupPath;
    }

    private String setMenuPopupPath(String menuPopupPath) {
      return this.menuPopupPath = menuPopupPath;
    }

    private String getSkuThumbnailPath() {
      return skuThumbnailPath;
    }

    private String setSkuThumbnailPath(String skuThumbnailPath) {
      return this.skuThumbnailPath = skuThumbnailPath;
    }

    private Map<String, String> getItemThumbnails() {
      return itemThumbnails;
    }
  }
}
