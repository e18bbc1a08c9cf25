/*
 * Tree node of a given type that holds a start time, a list of leaf nodes and a list of child
 * containers. Each lookup scans one list in insertion order and returns the first node whose type
 * matches, or null if none does. toString prints the type name followed by the contents of both
 * lists.
 */
package app.media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ContainerNode extends TreeNodeBase {
    public final long startTime;
    /**
     * These are raw lists, and findLeaf and findContainer cast every element, so only LeafNode
     * instances belong in leaves and only ContainerNode instances in containers.
     */
    public final ArrayList leaves;
    public final ArrayList containers;

    public ContainerNode(int type, long startTime) {
        super(type);
        this.startTime = startTime;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TreeNodeBase.typeToString(type));
        sb.append(" leaves: ");
        Object[] array = this.leaves.toArray();
        sb.append(Arrays.toString(Arrays.copyOf(array, array.length)));
        sb.append(" containers: ");
        Object[] array2 = this.containers.toArray();
        sb.append(Arrays.toString(Arrays.copyOf(array2, array2.length)));
        return sb.toString();
    }

    public final ContainerNode findContainer(int type) {
        Iterator it = this.containers.iterator();
        while (it.hasNext()) {
            ContainerNode containerNode = (ContainerNode) it.next();
            if (containerNode.type == type) {
                return containerNode;
            }
        }
        return null;
    }
    public final LeafNode findLeaf(int type) {
        Iterator it = this.leaves.iterator();
        while (it.hasNext()) {
            LeafNode leafNode = (LeafNode) it.next();
            if (leafNode.type == type) {
                return leafNode;
            }
        }
        return null;
    }
}
