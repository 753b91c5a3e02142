/*
 * A named good with a price and a flag saying whether it is sold. Goods are ordered by price but
 * are equal when their names match, so Vector.contains and indexOf treat same-named goods from
 * different bases as one entry.
 */
package freelancer.universe;

public class Commodity implements Comparable
{
    private String name;
    private int price;
    private boolean sold;

    public Commodity(String name, int price, boolean sold)
    {
        this.name = name;
        this.price = price;
        this.sold = sold;
    }

    public String getName()
    {
        return name;
    }

    public int getPrice()
    {
        return price;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public boolean isSold()
    {
        return sold;
    }

    /**
     * Ascending by price, so 50 against 80 gives a negative result; price plays no part in equals.
     */
    public int compareTo(Object comm)
    {
        Integer thisInt = new Integer(price);
        Integer tempInt = new Integer(((Commodity) comm).getPrice());
        return thisInt.compareTo(tempInt);
    }

    /**
     * Names are compared ignoring case; any non-Commodity gives false.
     */
    public boolean equals(Object otherObject)
    {
        if (otherObject instanceof Commodity)
        {
            if (((Commodity) otherObject).getName().equalsIgnoreCase(this.getName()))
            {
                return true;
            }
        }
        return false;
    }

} //End of Commodity
