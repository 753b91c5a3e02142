/*
 * Loads a universe of territories, star systems, bases and commodities from a bundled resource,
 * which is first decoded by a repeating-key byte shift, and answers route and trade questions
 * about it. The constructor calls importData once to build the Universe and to fill the faction
 * list, the commodity-name list and the system positions; exportData writes the same hierarchy out
 * as XML. calcRoute finds paths with the fewest jumps between systems. calculateTradeRoutes pairs
 * cheaper purchase locations with dearer sale locations, and createMultiStopTradeRoutes combines
 * both, recursing through intermediate systems. Paths, trade routes and trade-route chains stay
 * cached until clearCache, and no cache key includes the filter or the map mode, so a result
 * cached earlier is returned as it was after setFilter or setMapMode.
 */
package freelancer;

import freelancer.filter.TradeRouteFilter;
import freelancer.traderoutes.MultiStopTradeRoute;
import freelancer.traderoutes.TradeRoute;
import freelancer.universe.Base;
import freelancer.universe.Commodity;
import freelancer.universe.ITradePoint;
import freelancer.universe.Location;
import freelancer.universe.StarSystem;
import freelancer.universe.Territory;
import freelancer.universe.Universe;

import java.awt.Point;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Collections;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DataParser
{
    /**
     * Mode values for calcRoute; any other int makes it follow getConnections().
     */
    public static final int SINGLE_PLAYER = 0;
    public static final int MULTI_PLAYER = 1;
    
    /**
     * Built once by importData in the constructor; every name lookup goes through it.
     */
    private Universe        mo_Universe;
    /**
     * null disables filtering; both trade-route calculations read it each time they compute a
     * result that is not already cached.
     */
    private TradeRouteFilter mo_Filter;
    
/**
 * Distinct commodity names in order of first appearance in the data; filled during import and
 * never sorted.
 */
private Vector            mv_CommodityNames;
    /**
     * Distinct faction names taken from the bases' "fraction" attributes, sorted once the import
     * finishes.
     */
    private Vector            mv_Factions;
private Vector            mv_Ships;

/**
 * Maps a system name to its Point from the "position" attribute, or to (0,0) when that attribute
 * is missing or malformed.
 */
private Hashtable         mh_Positions;
    /**
     * calcRoute cache keyed "start-target"; the mode is not part of the key, so a path cached in
     * one mode is returned for every mode.
     */
    private Hashtable         mh_Routes;
/**
 * Chain cache for createMultiStopTradeRoutes, keyed by the intermediate base name and the
 * destination base name joined with no separator; an entry is computed for one amount of money and
 * then reused for any amount.
 */
private Hashtable           mh_TradeRouteChains;
/**
 * calculateTradeRoutes cache keyed "startName-targetName"; it holds clones of the result vectors.
 */
private Hashtable           mh_TradeRoutes;
private Hashtable           mh_MultiStopTradeRoutes;
    /**
     * Mode used by the two-argument calcRoute and by calculateTradeRoutes.
     */
    private int               mi_MapMode = SINGLE_PLAYER;
    private int               mi_MaxTradeRouteLength;
    private int[]           ma_Counts = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private Vector          mv_ProgressEventListener;

    
/**
 * Any failure to read, decode or parse the resource propagates from here, so no parser exists
 * without a loaded universe.
 */
public DataParser() throws Exception
{
    super();

    mv_CommodityNames = new Vector();
    mv_Factions = new Vector();
    mv_Ships = new Vector();
    mo_Filter = null;
    mh_Positions = new Hashtable();
    mh_TradeRouteChains = new Hashtable();
    mh_Routes = new Hashtable();
    mh_TradeRoutes = new Hashtable();
    mh_MultiStopTradeRoutes = new Hashtable();

    // Must follow the collection setup above, because importData fills mh_Positions, mv_Factions
    // and mv_CommodityNames.
    mo_Universe = importData();
    mv_ProgressEventListener = new Vector();
}

/**
 * liefert zu einem Namen ("universe", Territorium, System oder Base)
 * den passenden TradePoint
 *
 * @param as_Name
 * @return ITradePoint oder null, wenn nichts gefunden wurde
 */
public ITradePoint getTradePoint(String as_Name)
{
    ITradePoint lo_TradePoint;

    // "universe" matches in any case; otherwise territories are searched first, then systems, then
    // bases, so a name used at several levels resolves to the broadest one.
    if(as_Name.equalsIgnoreCase("universe"))
        lo_TradePoint = mo_Universe;
    else
    {
        lo_TradePoint = mo_Universe.getTerritory(as_Name);
        
        if(lo_TradePoint == null)
        {
            lo_TradePoint = mo_Universe.getStarSystem(as_Name);
            
            if(lo_TradePoint == null)
                lo_TradePoint = mo_Universe.getBase(as_Name);
        }
    }
    
    return lo_TradePoint;
}

/**
 * liefert das Universe-Objekt
 *
 * @return Universe
 */
public Universe getUniverse()
{
    return mo_Universe;
}

/**
 * liefert die Commodities, die am TradePoint angeboten werden
 *
 * @param ao_TradePoint
 * @return Vector
 */
public Vector getOfferedCommoditiesForTradePoint(ITradePoint ao_TradePoint)
{
    // Pure delegation: the trade point decides which commodities count as offered.
    return ao_TradePoint.getOfferedCommodities();
}

/**
 * liefert einen Vector mit allen Bases
 *
 * @return Vector
 */
public Vector getBases()
{
    // Delegates to the Universe, so the Vector is whatever the Universe holds.
    return mo_Universe.getBases();
}

/**
 * liefert einen Vector mit allen StarSystems
 *
 * @return Vector
 */
public Vector getSystems()
{
    return mo_Universe.getStarSystems();
}

/**
 * liefert einen Vector mit allen Territory
 *
 * @return Vector
 */
public Vector getTerritories()
{
    return mo_Universe.getTerritories();
}

/**
 * Writes the loaded hierarchy as indented XML to a fixed file path and overwrites that file.
 * Elements are "territory", "systems", "base" and "commodity", with name, fraction, price and
 * sells attributes; system positions and connections are not written.
 */
public void exportData() throws Exception
{
    DocumentBuilder  lo_DocumentBuilder;
    Document         lo_Document;
    Transformer      lo_Transformer;
    TransformerFactory lo_TransformerFactory;
    Node             lo_Root;
    Node             lo_TerritoryNode;
    Node             lo_SystemNode;
    Node             lo_BaseNode;
    Node             lo_CommodityNode;
    Territory        lo_Territory;
    StarSystem       lo_System;
    Base             lo_Base;
    Commodity        lo_Commodity;
    DOMSource        lo_DOMSource;
    StreamResult     lo_StreamResult;

    lo_DocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    lo_Document = lo_DocumentBuilder.newDocument();

    lo_Root = lo_Document.createElement("universe");
    lo_Document.appendChild(lo_Root);
    
    for(int i = 0; i < mo_Universe.getTerritories().size(); i++)
    {
        lo_Territory = (Territory)mo_Universe.getTerritories().get(i);
        lo_TerritoryNode = lo_Document.createElement("territory");
        
        addAttribute(lo_Document, lo_TerritoryNode, "name", lo_Territory.getName());
        
        lo_Root.appendChild(lo_TerritoryNode);
        
        for(int j = 0; j < lo_Territory.getSystems().size(); j++)
        {
            lo_System = (StarSystem)lo_Territory.getSystems().get(j);
            // Each system becomes an element named "systems"; importData accepts any element name
            // at this level.
            lo_SystemNode = lo_Document.createElement("systems");

            addAttribute(lo_Document, lo_SystemNode, "name", lo_System.getName());
            
            lo_TerritoryNode.appendChild(lo_SystemNode);

            for(int k = 0; k < lo_System.getBases().size(); k++)
            {
                lo_Base = (Base)lo_System.getBases().get(k);
                lo_BaseNode = lo_Document.createElement("base");
                
                addAttribute(lo_Document, lo_BaseNode, "name", lo_Base.getName());
                // The faction goes under "fraction", the same attribute name importData reads.
                addAttribute(lo_Document, lo_BaseNode, "fraction", lo_Base.getFaction());
                
                lo_SystemNode.appendChild(lo_BaseNode);
                
                for(int l = 0; l < lo_Base.getCommodities().size(); l++)
                {
                    lo_Commodity = (Commodity)lo_Base.getCommodities().get(l);
                    lo_CommodityNode = lo_Document.createElement("commodity");

                    addAttribute(lo_Document, lo_CommodityNode, "name", lo_Commodity.getName());
                    addAttribute(lo_Document, lo_CommodityNode, "price", String.valueOf(lo_Commodity.getPrice()));
                    // String.valueOf gives "true" or "false", and importData compares that with
                    // "true" ignoring case.
                    addAttribute(lo_Document, lo_CommodityNode, "sells", String.valueOf(lo_Commodity.isSold()));
                    
                    lo_BaseNode.appendChild(lo_CommodityNode);
                }
            }
        }
    }
    
    lo_TransformerFactory = TransformerFactory.newInstance();
    lo_Transformer = lo_TransformerFactory.newTransformer();
    // Indented output, the XML method and a standalone declaration; the transform throws if the
    // file cannot be written.
    lo_Transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    lo_Transformer.setOutputProperty(OutputKeys.METHOD, "xml");
    lo_Transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");

    lo_DOMSource = new DOMSource(lo_Document);
    lo_StreamResult = new StreamResult(new File("d:/eigene dateien/code/freelancer/commodities.xml"));
    
    lo_Transformer.transform(lo_DOMSource, lo_StreamResult);
}

/**
 * Walks the parsed document by depth rather than by element name: the element children of
 * "universe" are territories, theirs are systems, then bases, then commodities. Text and
 * whitespace nodes are skipped at each level by the ELEMENT_NODE checks. A missing name, fraction,
 * price or sells attribute causes a NullPointerException that leaves the constructor; position and
 * connections are optional.
 */
private Universe importData() throws Exception
{
    DocumentBuilder   lo_DocumentBuilder;
    Document          lo_Document;
    Node              lo_UniverseNode;
    Node              lo_Root;
    Node              lo_TerritoryNode;
    Node              lo_SystemNode;
    Node              lo_BaseNode;
    Node              lo_CommodityNode;

    Territory         lo_Territory;
    StarSystem        lo_System;
    Base              lo_Base;
    Commodity         lo_Commodity;

    NodeList          lo_TerritoryNodes;
    NodeList          lo_SystemNodes;
    NodeList          lo_BaseNodes;
    NodeList          lo_CommodityNodes;

    String            ls_Faction;
    StringTokenizer   lo_Tokenizer;
    Universe          lo_Universe;
    
    lo_Universe = new Universe();

    lo_DocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    
    String ls_DecodedData = decodeDataFile();
    
    lo_Document = lo_DocumentBuilder.parse(new InputSource(new StringReader(ls_DecodedData)));
        
    lo_Root = lo_Document.getDocumentElement();
    // The search starts at the first child of the document element, not at the element itself.
    lo_UniverseNode = lo_Root.getFirstChild();
    
    // Skips text and comment nodes until an element named "universe" in any case is found; if
    // there is none, getNextSibling eventually returns null and the loop throws
    // NullPointerException.
    while(lo_UniverseNode.getNodeType() != Node.ELEMENT_NODE || !lo_UniverseNode.getNodeName().equalsIgnoreCase("universe"))
        lo_UniverseNode = lo_UniverseNode.getNextSibling();
    
    lo_TerritoryNodes = lo_UniverseNode.getChildNodes();
            
    for(int i = 0; i < lo_TerritoryNodes.getLength(); i++)
    {
        lo_TerritoryNode = lo_TerritoryNodes.item(i);
        
        if(lo_TerritoryNode.getNodeType() == Node.ELEMENT_NODE)
        {
            lo_Territory = new Territory(lo_TerritoryNode.getAttributes().getNamedItem("name").getNodeValue());
            lo_Universe.addTerritory(lo_Territory);

            lo_SystemNodes = lo_TerritoryNode.getChildNodes();
            
            for(int j = 0; j < lo_SystemNodes.getLength(); j++)
            {
                lo_SystemNode = lo_SystemNodes.item(j);
                
                if(lo_SystemNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    lo_System = new StarSystem(lo_SystemNode.getAttributes().getNamedItem("name").getNodeValue());
                    // The system keeps its territory's name, not a reference to it.
                    lo_System.setParent(lo_Territory.getName());

                    try
                    {
                        // "x,y" with trimmed tokens, for example "120, -45" gives Point(120, -45);
                        // extra tokens are ignored. A missing attribute, a non-number or a single
                        // token throws, and the catch below then stores (0,0).
                        lo_Tokenizer = new StringTokenizer(lo_SystemNode.getAttributes().getNamedItem("position").getNodeValue(), ",");
                        mh_Positions.put(lo_System.getName(), new Point(new Integer(lo_Tokenizer.nextToken().trim()).intValue(), new Integer(lo_Tokenizer.nextToken().trim()).intValue()));
                    }
                    catch(Exception ex)
                    {
                        System.out.println("no position data for system " + lo_System.getName());
                        mh_Positions.put(lo_System.getName(), new Point(0, 0));
                    }

                    try
                    {
                        // Comma-separated system names, trimmed, each added through addRouteTo; if
                        // the attribute is missing, the NullPointerException is caught and the
                        // system gets no connections from this step.
                        lo_Tokenizer = new StringTokenizer(lo_SystemNode.getAttributes().getNamedItem("connections").getNodeValue(), ",");
                        
                        while(lo_Tokenizer.hasMoreTokens())
                            lo_System.addRouteTo(lo_Tokenizer.nextToken().trim());
                    }
                    catch(Exception ex)
                    {
                        System.out.println("no connection data for system " + lo_System.getName());
                    }
    
                    lo_Territory.addStarSystem(lo_System);
                    lo_BaseNodes = lo_SystemNode.getChildNodes();
                    
                    for(int k = 0; k < lo_BaseNodes.getLength(); k++)
                    {
                        lo_BaseNode = lo_BaseNodes.item(k);
                        
                        if(lo_BaseNode.getNodeType() == Node.ELEMENT_NODE)
                        {
                            // Vector.contains uses equals, so each faction string is recorded
                            // once, and names that differ only in case count as different
                            // factions.
                            ls_Faction = lo_BaseNode.getAttributes().getNamedItem("fraction").getNodeValue();
                            
                            if(!mv_Factions.contains(ls_Faction))
                                mv_Factions.add(ls_Faction);

                            lo_Base = new Base(lo_BaseNode.getAttributes().getNamedItem("name").getNodeValue(), ls_Faction);
                            // The base keeps the names of both its system and its territory.
                            lo_Base.setParentSystem(lo_System.getName());
                            lo_Base.setParentTerritory(lo_Territory.getName());
                            
                            lo_System.addBase(lo_Base);
                            lo_CommodityNodes = lo_BaseNode.getChildNodes();
                            
                            for(int l = 0; l < lo_CommodityNodes.getLength(); l++)
                            {
                                lo_CommodityNode = lo_CommodityNodes.item(l);
                                
                                if(lo_CommodityNode.getNodeType() == Node.ELEMENT_NODE)
                                {
                                    // Integer.parseInt throws NumberFormatException on a bad
                                    // price, which aborts the whole import. sells is true only for
                                    // "true" in any case; every other value means false.
                                    lo_Commodity = new Commodity(
                                        lo_CommodityNode.getAttributes().getNamedItem("name").getNodeValue(),
                                        Integer.parseInt(lo_CommodityNode.getAttributes().getNamedItem("price").getNodeValue()),
                                        lo_CommodityNode.getAttributes().getNamedItem("sells").getNodeValue().equalsIgnoreCase("true"));
                                
                                    lo_Base.addCommodity(lo_Commodity);

                                    // Case-sensitive deduplication, as with factions.
                                    if(!mv_CommodityNames.contains(lo_Commodity.getName()))
                                        mv_CommodityNames.add(lo_Commodity.getName());
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    // Natural String order, so upper-case names sort before lower-case ones.
    Collections.sort(mv_Factions);

    return lo_Universe;
}

/**
 * Reads the resource "universe.dat" next to this class. From each byte it subtracts the keyword
 * character at the current position, cycling through the keyword: with a ten-character keyword,
 * byte 12 uses keyword character 2. If the resource is absent, getResourceAsStream returns null
 * and the first read throws NullPointerException.
 */
private String decodeDataFile() throws Exception
{
    final String KEYWORD = "FrEeLaNcEr";
    
    int          li_Count = 0;
    StringBuffer lo_StringBuffer = new StringBuffer();
    InputStream  lo_InputStream = getClass().getResourceAsStream("universe.dat");

    // jedes Byte um das passende Zeichen des Schlüsselworts zurückverschieben
    for(int li_Byte = lo_InputStream.read(); li_Byte != -1; li_Byte = lo_InputStream.read())
    {        
        li_Byte = li_Byte - KEYWORD.charAt(li_Count);
        // Each byte becomes exactly one char; a negative difference wraps around to a char near
        // 0xFFFF through the cast.
        lo_StringBuffer.append((char)li_Byte);
        li_Count++;
        li_Count = li_Count % KEYWORD.length();
    }
    
    return lo_StringBuffer.toString();
}

/**
 * setNamedItem replaces any attribute of the same name already on the node, so calling this twice
 * with one name keeps the last value.
 */
private void addAttribute(Document ao_Document, Node ao_Node, String as_AttributeName, String as_AttributeValue)
{
    Attr             lo_Attribute;
    
    lo_Attribute = ao_Document.createAttribute(as_AttributeName);
    lo_Attribute.setValue(as_AttributeValue);
    
    ao_Node.getAttributes().setNamedItem(lo_Attribute);
}

/**
 * setzt einen globalen Filter, der gültig wird, solange er nicht null ist
 *
 * @param ao_Filter
 */
public void setFilter(TradeRouteFilter ao_Filter)
{
    // Only results computed after this call see the new filter; cached ones are returned unchanged
    // until clearCache.
    mo_Filter = ao_Filter;
}

/**
 * Returns the internal Vector itself, so a caller's changes alter the parser's state; the same
 * holds for the next two getters.
 */
public Vector getFactions()
{
    return mv_Factions;
}

public Vector getCommodities()
{
    return mv_CommodityNames;
}

public Hashtable getPositions()
{
    return mh_Positions;
}

public Vector calcRoute(String as_StartSystemName, String as_TargetSystemName)
{
    // Uses the mode last set by setMapMode, SINGLE_PLAYER by default.
    return calcRoute(as_StartSystemName, as_TargetSystemName, mi_MapMode);
}

/**
 * Breadth-first search over system connections, so the result has the fewest jumps. Any mode other
 * than SINGLE_PLAYER or MULTI_PLAYER follows getConnections(). The result runs from start to
 * target inclusive: A->B->C gives [A, B, C], and start equal to target gives [start]. An unknown or
 * unreachable target gives an empty route.
 */
public Vector calcRoute(String as_StartSystemName, String as_TargetSystemName, int ai_Mode)
{
    freelancer.universe.Node lo_CurrentNode;
    Vector          lv_Route;
    StarSystem      lo_StarSystem;
    Vector          lv_NodesToCheck;
    Vector          lv_Visited;
    freelancer.universe.Node lo_ChildNode;
    Vector          lv_Connections;
    
    // On a cache hit the stored Vector itself is returned, so a caller that modifies it changes
    // the cached path.
    lv_Route = (Vector)mh_Routes.get(as_StartSystemName + "-" + as_TargetSystemName);
    
    if(lv_Route != null)
        return lv_Route;
    
    lv_NodesToCheck = new Vector();
    lv_Visited = new Vector();
    lv_Route = new Vector();
    
    // The start is never added to lv_Visited, so a system linking back to it enqueues it once
    // more, with a parent.
    lv_NodesToCheck.add(new freelancer.universe.Node(as_StartSystemName));
    
    do
    {
        lo_CurrentNode = (freelancer.universe.Node)lv_NodesToCheck.remove(0);
        
        lo_StarSystem = mo_Universe.getStarSystem(lo_CurrentNode.getName());
        
        // An unknown system name is printed and skipped, but its node still counts as dequeued for
        // the loop condition.
        if(lo_StarSystem != null)
        {
            switch(ai_Mode)
            {
                case SINGLE_PLAYER:
                    lv_Connections = lo_StarSystem.getSinglePlayerConnections();
                    break;
                    
                case MULTI_PLAYER:
                    lv_Connections = lo_StarSystem.getMultiPlayerConnections();
                    break;
                    
                default:
                    lv_Connections = lo_StarSystem.getConnections();
            }

            for(int i = 0; i < lv_Connections.size(); i++)
            {
                // Names are marked visited when enqueued, not when dequeued, so each reaches the
                // queue at most once and keeps its first parent, which lies on a shortest path;
                // the check is case-sensitive, unlike the target test below.
                if(!lv_Visited.contains(lv_Connections.get(i)))
                {
                    lo_ChildNode = new freelancer.universe.Node((String)lv_Connections.get(i));
                    lo_ChildNode.setParent(lo_CurrentNode);

                    lv_NodesToCheck.add(lo_ChildNode);
                    lv_Visited.add(lv_Connections.get(i));
                }
            }
        }
        else
        {
            System.out.println("unable to find system " + lo_CurrentNode.getName());
        }
    }    
    while(!lo_CurrentNode.getName().equalsIgnoreCase(as_TargetSystemName) && lv_NodesToCheck.size() > 0);
    
    // Collects names from the end back toward the start; the parentless start node is added after
    // the loop, then the list is reversed.
    while(lo_CurrentNode.getParent() != null)
    {
        lv_Route.add(lo_CurrentNode.getName());
        lo_CurrentNode = lo_CurrentNode.getParent();
    }

    lv_Route.add(lo_CurrentNode.getName());
    Collections.reverse(lv_Route);
    
    // The search ended elsewhere when the target is unknown or unreachable: then there is no route.
    if(!((String)lv_Route.lastElement()).equalsIgnoreCase(as_TargetSystemName))
        lv_Route.clear();
    
    // Empty results are cached as well, so an unreachable pair is not searched again.
    mh_Routes.put(as_StartSystemName + "-" + as_TargetSystemName, lv_Route);
    
    return lv_Route;
}

public Vector getShips()
{
    return mv_Ships;
}

public void setMapMode(int ai_MapMode)
{
    // Affects only paths and trade routes not already cached.
    mi_MapMode = ai_MapMode;
}

public Vector createMultiStopTradeRoutes(String as_Start, String as_Destination, int ai_AvailableMoney, int ai_AvailableCargo)
{
    // The form used for recursion; without a progress bar, adjacent-system pairs with no
    // profitable route still produce a placeholder chain.
    return createMultiStopTradeRoutes(as_Start, as_Destination, ai_AvailableMoney, ai_AvailableCargo, null);
}

/**
 * For every pair of a start base and a destination base, builds at most one chain. Pairs with
 * intermediate systems compare the best direct route against each route from the start base into
 * an intermediate system followed by the best chain from that route's destination base onward, and
 * keep the most profitable. Adjacent pairs get only the best direct route. Bases in the same
 * system (path of one) or with no path give nothing, and an unknown start or destination name
 * throws NullPointerException.
 */
public Vector createMultiStopTradeRoutes(String as_Start, String as_Destination, int ai_AvailableMoney, int ai_AvailableCargo, JProgressBar ao_ProgressBar)
{
    int             li_StartIndex;
    int             li_DestinationIndex;
    Vector          lv_StartBases;
    Vector          lv_DestinationBases;
    Base            lo_StartBase;
    Base            lo_DestinationBase;
    Vector          lv_Systems;
    MultiStopTradeRoute lo_MultiStopTradeRoute;
    Vector          lv_TradeRouteChain;
    Vector          lv_TradeRoutes;
    TradeRoute      lo_TradeRoute;
    int             li_Cargo;
    int             li_Profit;
    int             li_BestTradeRoute;
    int             li_MaxProfit;
    Vector          lv_Result;
    Vector          lv_SubTradeRouteChain;
    int             li_Needed = 0;
    int             li_Calculated = 0;
    
    
    // Cloned so that removing filtered bases below leaves the trade points' own Vectors unchanged.
    lv_StartBases = (Vector)getTradePoint(as_Start).getBases().clone();
    lv_DestinationBases = (Vector)getTradePoint(as_Destination).getBases().clone();
    lv_TradeRouteChain = new Vector();
    lv_Result = new Vector();
    
    for(int i = 0; i < lv_StartBases.size(); i++)
    {
        lo_StartBase = (Base)lv_StartBases.get(i);
        
        if(mo_Filter != null && mo_Filter.hideFactions())
        {
            if(!mo_Filter.acceptFaction(lo_StartBase.getFaction()))
            {
                // After a removal, i-- makes the next pass look at the element that moved into
                // this slot: removing index 2 of 5 moves the old index 3 to 2, and the loop checks
                // 2 again.
                lv_StartBases.remove(lo_StartBase);
                i--;
            }
        }
    }
    
    for(int i = 0; i < lv_DestinationBases.size(); i++)
    {
        lo_DestinationBase = (Base)lv_DestinationBases.get(i);
        
        if(mo_Filter != null && mo_Filter.hideFactions())
        {
            if(!mo_Filter.acceptFaction(lo_DestinationBase.getFaction()))
            {
                lv_DestinationBases.remove(lo_DestinationBase);
                i--;
            }
        }
    }
    
    if(ao_ProgressBar != null)
        ao_ProgressBar.setMaximum(lv_StartBases.size() * lv_DestinationBases.size());
    
    for(li_StartIndex = 0; li_StartIndex < lv_StartBases.size(); li_StartIndex++)
    {
        for(li_DestinationIndex = 0; li_DestinationIndex < lv_DestinationBases.size(); li_DestinationIndex++)
        {
            // Reset for each pair; with li_MaxProfit at 0, only a strictly positive profit can
            // claim the chain.
            lv_TradeRouteChain.clear();
            li_MaxProfit = 0;
            lo_StartBase = (Base)lv_StartBases.get(li_StartIndex);
            lo_DestinationBase = (Base)lv_DestinationBases.get(li_DestinationIndex);
            
            // calcRoute receives each base's getParent() value as a system name.
            lv_Systems = calcRoute(lo_StartBase.getParent(), lo_DestinationBase.getParent());
        
            if(ao_ProgressBar != null)
                ao_ProgressBar.setValue(li_StartIndex * lv_DestinationBases.size() + li_DestinationIndex);
        
            // A path longer than two systems has at least one intermediate system at which to
            // stop.
            if(lv_Systems.size() > 2)
            {
                lv_TradeRoutes = new Vector();
                calculateTradeRoutes(lo_StartBase, lo_DestinationBase, lv_TradeRoutes, null);
                li_BestTradeRoute = getBestTradeRoute(lv_TradeRoutes, ai_AvailableMoney, ai_AvailableCargo);
                        
                if(li_BestTradeRoute != -1)
                {                
                    lo_TradeRoute = (TradeRoute)lv_TradeRoutes.get(li_BestTradeRoute);
                    // Units bought are min(cargo, money / buy price), with integer division: money
                    // 1000, price 30 and cargo 50 give min(50, 33) = 33 units, and a per-unit
                    // profit of 12 gives 396.
                    li_Cargo = Math.min(ai_AvailableCargo, ai_AvailableMoney / lo_TradeRoute.getPriceBuy());
                    li_MaxProfit = li_Cargo * lo_TradeRoute.getProfit();
                    lv_TradeRouteChain.clear();
                    lv_TradeRouteChain.add(lo_TradeRoute);
                }

                // Zwischenstopps in jedem System auf der Route prüfen
                for(int i = 1; i < lv_Systems.size() - 1; i++)
                {
                    lv_TradeRoutes = new Vector();
                    // Routes from the start base into each intermediate system, resolved by name
                    // through getTradePoint.
                    calculateTradeRoutes(lo_StartBase.getName(), (String)lv_Systems.get(i), lv_TradeRoutes, null);
                
                    for(int j = 0; j < lv_TradeRoutes.size(); j++)
                    {
                        lo_TradeRoute = (TradeRoute)lv_TradeRoutes.get(j);
                        li_Cargo = Math.min(ai_AvailableCargo, ai_AvailableMoney / lo_TradeRoute.getPriceBuy());
                        li_Profit = li_Cargo * lo_TradeRoute.getProfit();
                    
                        if(ao_ProgressBar != null)
                            li_Needed++;
                            
                        // li_Needed counts every lookup, li_Calculated only cache misses; both are
                        // used only for the console line at the end.
                        lv_SubTradeRouteChain = (Vector)mh_TradeRouteChains.get(lo_TradeRoute.getDestination() + lo_DestinationBase.getName());
                                  
                        if(lv_SubTradeRouteChain == null)
                        {
                            if(ao_ProgressBar != null)
                                li_Calculated++;
                        
                            // Recurses from this leg's destination base, with the money raised by
                            // this leg's profit; the result is cached under the key above for
                            // later use with any money.
                            lv_SubTradeRouteChain = createMultiStopTradeRoutes(lo_TradeRoute.getDestination(), lo_DestinationBase.getName(), ai_AvailableMoney + li_Profit, ai_AvailableCargo);
                            mh_TradeRouteChains.put(lo_TradeRoute.getDestination() + lo_DestinationBase.getName(), lv_SubTradeRouteChain);
                        }
                        
                        if(lv_SubTradeRouteChain.size() != 0)
                            li_Profit += ((MultiStopTradeRoute)lv_SubTradeRouteChain.get(0)).getTotalProfit(ai_AvailableMoney + li_Profit, ai_AvailableCargo);
                    
                        // Strictly greater, so on a tie the earlier candidate stays, and the
                        // direct route found above beats every stopover chain with equal profit.
                        if(li_Profit > li_MaxProfit)
                        {
                            lv_TradeRouteChain.clear();
                            lv_TradeRouteChain.add(lo_TradeRoute);
                            
                            if(lv_SubTradeRouteChain.size() != 0)
                                lv_TradeRouteChain.addAll(((MultiStopTradeRoute)lv_SubTradeRouteChain.get(0)).getTradeRoutes());
                    
                            li_MaxProfit = li_Profit;
                        }
                    }
                }
                
                    lo_MultiStopTradeRoute = new MultiStopTradeRoute();
                        
                    for(int j = 0; j < lv_TradeRouteChain.size(); j++)
                        lo_MultiStopTradeRoute.addTradeRoute((TradeRoute)lv_TradeRouteChain.get(j));
            
                // Records the length of the whole path, intermediate systems included.
                lo_MultiStopTradeRoute.setNumberOfSystems(lv_Systems.size());
            
                // With no profitable leg at all, a placeholder leg with commodity "none" and
                // prices 0 is added, so the chain still names its start and destination. A chain
                // that stops short of the destination base gets such a leg as its closing leg.
                if(lo_MultiStopTradeRoute.getDestination() == null)
                {
                    lo_TradeRoute = new TradeRoute(lo_StartBase.getName(), lo_DestinationBase.getName(), "none", 0, 0);
                    lo_TradeRoute.setNumberOfSystems(lv_Systems.size());
                    lo_TradeRoute.setStartFaction(lo_StartBase.getFaction());
                    lo_TradeRoute.setDestinationFaction(lo_DestinationBase.getFaction());
                    lo_MultiStopTradeRoute.addTradeRoute(lo_TradeRoute);
                }
                else if(!lo_MultiStopTradeRoute.getDestination().equalsIgnoreCase(lo_DestinationBase.getName()))
                {
                    lo_TradeRoute = new TradeRoute(lo_MultiStopTradeRoute.getDestination(), lo_DestinationBase.getName(), "none", 0, 0);
                    // The chain's last destination is looked up by name and treated as a Base; the
                    // leg's system count is the length of the path from there to the destination's
                    // system.
                    lo_TradeRoute.setNumberOfSystems(calcRoute(getTradePoint(lo_MultiStopTradeRoute.getDestination()).getParent(), lo_DestinationBase.getParent()).size());
                    lo_TradeRoute.setStartFaction(((Base)getTradePoint(lo_MultiStopTradeRoute.getDestination())).getFaction());
                    lo_TradeRoute.setDestinationFaction(lo_DestinationBase.getFaction());
                    lo_MultiStopTradeRoute.addTradeRoute(lo_TradeRoute);
                }
            
                // Evaluated with the starting money; chains whose total is not positive are
                // dropped, including chains made only of a placeholder leg.
                if(lo_MultiStopTradeRoute.getTotalProfit(ai_AvailableMoney, ai_AvailableCargo) > 0)
                    lv_Result.add(lo_MultiStopTradeRoute);
            }
            else if(lv_Systems.size() == 2)
            {
                lv_TradeRoutes = new Vector();
                calculateTradeRoutes(lo_StartBase, lo_DestinationBase, lv_TradeRoutes, null);
                li_BestTradeRoute = getBestTradeRoute(lv_TradeRoutes, ai_AvailableMoney, ai_AvailableCargo);
                        
                if(li_BestTradeRoute != -1)
                {                
                    lo_MultiStopTradeRoute = new MultiStopTradeRoute();
                    lo_MultiStopTradeRoute.addTradeRoute((TradeRoute)lv_TradeRoutes.get(li_BestTradeRoute));
                    lo_MultiStopTradeRoute.setNumberOfSystems(lv_Systems.size());
                    lv_Result.add(lo_MultiStopTradeRoute);
                }
                else if(ao_ProgressBar == null)
                {
                    // Dummy-Route ohne Ware zwischen den beiden Bases
                    lo_MultiStopTradeRoute = new MultiStopTradeRoute();
                    lo_TradeRoute = new TradeRoute(lo_StartBase.getName(), lo_DestinationBase.getName(), "none", 0, 0);
                    lo_TradeRoute.setStartFaction(lo_StartBase.getFaction());
                    lo_TradeRoute.setDestinationFaction(lo_DestinationBase.getFaction());
                    lo_MultiStopTradeRoute.addTradeRoute(lo_TradeRoute);
                    lo_MultiStopTradeRoute.setNumberOfSystems(lv_Systems.size());
                    lv_Result.add(lo_MultiStopTradeRoute);
                }
            }
            }
        }
    
    if(ao_ProgressBar != null)          
        System.out.println("calculations: " + li_Calculated + "/" + li_Needed);
    
    return lv_Result;
}

/**
 * Returns the index of the route with the highest total min(cargo, money / buy price) × per-unit
 * profit, or -1 when the list is empty or no total is positive; ties keep the first. With money
 * 1000 and cargo 50, a route buying at 100 with profit 20 totals 10 × 20 = 200, while one buying
 * at 10 with profit 5 totals 50 × 5 = 250 and wins. A buy price of 0 throws ArithmeticException.
 */
public int getBestTradeRoute(Vector av_TradeRoutes, int ai_AvailableMoney, int ai_AvailableCargo)
{
    TradeRoute lo_TradeRoute;
    int        li_MaxProfit = 0;
    int        li_Index = -1;
    int        li_Cargo;
    int        li_Profit;
    
    for(int i = 0; i < av_TradeRoutes.size(); i++)
    {
        lo_TradeRoute = (TradeRoute)av_TradeRoutes.get(i);
        li_Cargo = Math.min(ai_AvailableCargo, ai_AvailableMoney / lo_TradeRoute.getPriceBuy());
        li_Profit = li_Cargo * lo_TradeRoute.getProfit();
        
        if(li_Profit > li_MaxProfit)
        {
            li_MaxProfit = li_Profit;
            li_Index = i;
        }
    }
    
    return li_Index;
}

/**
 * löst die Namen zu TradePoints auf und berechnet die Traderoutes dazwischen
 *
 * @param as_Start
 * @param as_Target
 * @param av_Result
 * @param ao_ProgressBar
 * @return int Anzahl der ausgefilterten Traderoutes
 */
public int calculateTradeRoutes(String as_Start, String as_Target, Vector av_Result, JProgressBar ao_ProgressBar)
{
    ITradePoint           lo_Start;
    ITradePoint           lo_Target;
    
    // An unknown name yields null, and the overload then throws NullPointerException when it reads
    // the name.
    lo_Start = getTradePoint(as_Start);
    lo_Target = getTradePoint(as_Target);
    
    return calculateTradeRoutes(lo_Start, lo_Target, av_Result, ao_ProgressBar);
}

/**
 * berechnet alle gewinnbringenden Traderoutes von ao_Start nach ao_Target;
 * die Ergebnisse werden zwischengespeichert
 *
 * @param ao_Start TradePoint als Startpunkt
 * @param ao_Target TradePoint als Endpunkt
 * @param av_Result Vector, der das Ergebnis aufnimmt
 * @param ao_ProgressBar
 * @return int Anzahl der ausgefilterten Traderoutes
 */
public int calculateTradeRoutes(ITradePoint ao_Start, ITradePoint ao_Target, Vector av_Result, JProgressBar ao_ProgressBar)
{
    Commodity             lo_Commodity;
    Vector                lv_OfferedCommodities;
    Vector                lv_StartLocations;
    Hashtable             lh_StartList;
    Hashtable             lh_TargetList;
    Vector                lv_TargetLocations;
    Location              lo_StartLocation;
    Location              lo_TargetLocation;
    Vector                lv_Route;
    TradeRoute            lo_TradeRoute;
    String                ls_CommodityName;
    int                   li_PriceSell;
    int                   li_PriceBuy;
    int                   li_StartLocations = 0;
    int                   li_FinishedStartLocations = 0;
    int                   li_FilteredTradeRoutes = 0;
    String                ls_FactionStart;
    String                ls_FactionTarget;
    
    // The caller's Vector is cleared first, even when the result comes from the cache.
    av_Result.clear();
    
    // Cache hits are copied into av_Result so the caller cannot alter the cached Vector; on a hit
    // the filtered count is reported as 0.
    Vector lv_Result = (Vector)mh_TradeRoutes.get(ao_Start.getName() + "-" + ao_Target.getName());
    
    if(lv_Result != null)
    {
        av_Result.addAll(lv_Result);
        return 0;
    }
    
    // erstelle die Listen
    // hole die Commoditylist des Startpunkts
    lv_OfferedCommodities = getOfferedCommoditiesForTradePoint(ao_Start);
    // Only commodities offered at the start point are considered on either side; a name that
    // appears twice in the offer list is processed once for each occurrence.
    lh_StartList = new Hashtable();

    for(int i = 0; i < lv_OfferedCommodities.size(); i++)
    {
        lo_Commodity = (Commodity)lv_OfferedCommodities.get(i);
        lh_StartList.put(lo_Commodity.getName(), ao_Start.createLocationList(lo_Commodity.getName()));
        // The total number of start locations becomes the progress maximum.
        li_StartLocations += ((Vector)lh_StartList.get(lo_Commodity.getName())).size();
    }
    
    lh_TargetList = new Hashtable();
    
    for(int i = 0; i < lv_OfferedCommodities.size(); i++)
    {
        lo_Commodity = (Commodity)lv_OfferedCommodities.get(i);
        // The target list also receives the commodity's price as given by the start point's offer
        // list.
        lh_TargetList.put(lo_Commodity.getName(), ao_Target.createLocationList(lo_Commodity.getName(), lo_Commodity.getPrice()));
    }
    
    // untersuche und berechne alle Traderoutes
    if(ao_ProgressBar != null)
        ao_ProgressBar.setMaximum(li_StartLocations);
        
    // für jedes Angebot des Startpunkts
    for(int i = 0; i < lv_OfferedCommodities.size(); i++)
    {
        ls_CommodityName = ((Commodity)lv_OfferedCommodities.get(i)).getName();
        lv_StartLocations = (Vector)lh_StartList.get(ls_CommodityName);
        lv_TargetLocations = (Vector)lh_TargetList.get(ls_CommodityName);
        
        for(int j = 0; j < lv_StartLocations.size(); j++)
        {
            lo_StartLocation = (Location)lv_StartLocations.get(j);

            for(int k = 0; k < lv_TargetLocations.size(); k++)
            {
                lo_TargetLocation = (Location)lv_TargetLocations.get(k);
                li_PriceBuy = lo_StartLocation.getPrice();
                li_PriceSell = lo_TargetLocation.getPrice();
                ls_FactionStart = lo_StartLocation.getFactionName();
                ls_FactionTarget = lo_TargetLocation.getFactionName();
                
                // A strictly higher sale price is required; equal prices are skipped without
                // counting as filtered.
                if(li_PriceSell > lo_StartLocation.getPrice())
                {
                    // Checks run in order: faction, commodity, then route length. Each rejection
                    // increments the count and skips the pair.
                    if(mo_Filter != null)
                    {
                        if(mo_Filter.hideFactions())
                        {
                            if(!mo_Filter.acceptFaction(ls_FactionStart) || !mo_Filter.acceptFaction(ls_FactionTarget))
                            {
                                li_FilteredTradeRoutes++;
                                continue;
                            }
                        }
                    
                        if(mo_Filter.hideCommodities())
                        {
                             if(!mo_Filter.acceptCommodity(ls_CommodityName))
                            {
                                li_FilteredTradeRoutes++;
                                continue;
                            }
                        }
                    }        
                        
                    lo_TradeRoute = new TradeRoute(lo_StartLocation.getBaseName(), lo_TargetLocation.getBaseName(), ls_CommodityName, li_PriceBuy, li_PriceSell);
                    lo_TradeRoute.setStartFaction(ls_FactionStart);
                    lo_TradeRoute.setDestinationFaction(ls_FactionTarget);
                    
                    // The length filter needs the path, so a path is computed and cached even for
                    // routes the filter then rejects.
                    lv_Route = calcRoute(lo_StartLocation.getSystemName(), lo_TargetLocation.getSystemName(), mi_MapMode);
                
                    // Filter nach Routenlänge
                    if(mo_Filter != null && mo_Filter.hideLength())
                    {
                        if(!mo_Filter.acceptLength(lv_Route.size()))
                        {
                            li_FilteredTradeRoutes++;
                            continue;
                        }
                    }
                    
                    // Systems are counted with both ends included; an unreachable pair has an
                    // empty path and counts as 0.
                    lo_TradeRoute.setNumberOfSystems(lv_Route.size());    
                    av_Result.add(lo_TradeRoute);
                }
            }

            // Progress advances once per start location, after all its targets.
            li_FinishedStartLocations++;
                    
            if(ao_ProgressBar != null)
                ao_ProgressBar.setValue(li_FinishedStartLocations);                     
        }
    }
    
    // A clone is cached so that later changes to av_Result do not touch it; routes filtered out
    // now stay absent from every later cache hit.
    mh_TradeRoutes.put(ao_Start.getName() + "-" + ao_Target.getName(), av_Result.clone());
    return li_FilteredTradeRoutes;
}          

/**
 * Empties all three caches, so paths and routes are recomputed with the current mode and filter;
 * the universe, positions, factions and commodity names are kept.
 */
public void clearCache()
{
    mh_TradeRouteChains.clear();
    mh_TradeRoutes.clear();
    mh_Routes.clear();
}
}
