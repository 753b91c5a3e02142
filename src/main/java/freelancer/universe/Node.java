/*
 * A name paired with an optional parent Node; the parent stays null until setParent is called, so
 * a chain of getParent calls ends at null.
 */
package freelancer.universe;

public class Node
{
    private String name;
    private Node parent;

    public Node(String name)
    {
        this.name = name;
        parent = null;
    }

    public void setParent(Node p)
    {
        this.parent = p;
    }

    public Node getParent()
    {
        return parent;
    }

    public String getName()
    {
        return name;
    }

} // End Node
