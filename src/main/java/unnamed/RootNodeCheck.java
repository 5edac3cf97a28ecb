/*
 * Node that attaches to a job when built and records whether any owner up its parent chain reports
 * isRoot(). The result is fixed for the node's lifetime, and the node always reports itself
 * completable.
 */
package unnamed;

public class RootNodeCheck extends NodeBase
{
    public final boolean isRoot;

    public RootNodeCheck(JobBase job)
    {
        super(true);
        boolean isRootFlag = true;
        attachParent(job);
        Node node = getParentNode();
        ParentNodeWrapper wrapper;
        // A parent that is not a ParentNode ends the search at once, giving false.
        if (node instanceof ParentNode)
            wrapper = (ParentNode) node;
        else
            wrapper = null;

        NodeBase current;
        if (wrapper == null)
            current = null;
        else
            current = wrapper.getOwner();
        // true as soon as any owner up the parent chain reports isRoot()
        if (current != null)
        {
            do
            {
                if (current.isRoot())
                {
                    this.isRoot = isRootFlag;
                    return;
                }
                // Each step climbs from the current owner to its parent's owner. The loop stops
                // when a parent is missing, is not a ParentNode, or has no owner.
                Node nextNode = current.getParentNode();
                ParentNodeWrapper nextWrapper;
                if (nextNode instanceof ParentNode)
                {
                    nextWrapper = (ParentNode) nextNode;
                }
                else
                {
                    nextWrapper = null;
                }
                if (nextWrapper == null)
                {
                    current = null;
                }
                else
                {
                    current = nextWrapper.getOwner();
                }
            } while (current != null);

        }
        // Reached only when the chain ran out without finding a root, so the field becomes false.
        isRootFlag = false;

        this.isRoot = isRootFlag;
    }

    @Override
    public boolean isRoot()
    {
        return isRoot;
    }

    @Override
    public boolean isCompletable()
    {
        return true;
    }
}
