/*
 * Static helpers that carry version data and trees from one Mapper's objects to another.
 * translateTree and translateVersionData both end in translateStatement, which unwraps each
 * managed statement and maps its nodes. It rebuilds the statement through StatementFactory and
 * wraps it again in the same managed type. The two wrap methods build the RemoteConfig wrappers,
 * which use these helpers on incoming or outgoing data.
 */
package app.translate;

import quavatia.remote.RemoteConfig;
import app.sync.ForwardingSyncListener;
import app.sync.TranslatingSyncListener;

import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.StatementFactory;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.core.utils.lighttree.TreeNode;
import nx.core.utils.lighttree.ValueNode;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedInsertStatement;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;
import nx.persistence.statements.v01.ManagedPutStatement;
import nx.persistence.statements.v01.ManagedRemoveConnectionStatement;
import nx.persistence.statements.v01.ManagedRemoveFromNetworkStatement;
import nx.persistence.statements.v01.ManagedReplaceStatement;
import nx.sync.Mapper;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

/** Utility to translate statements and trees between Mappers
 * of presentation domain objects */
public class Translator
{
  /**
   * Rebuilds the tree node by node, keeping child order. Each node is mapped and its version data
   * translated.
   */
  public static TreeNode<VersionedNode> translateTree(TreeNode<VersionedNode> remote, Mapper sync)
  {
    // The mapped node is cast to Addressable, so a mapper returning any other object fails here
    // with ClassCastException.
    TreeNode<VersionedNode> result = new ValueNode<>(
      new VersionedNode(
        (Addressable) sync.map(remote.getValue().getNode()),translateVersionData(
        remote.getValue().getVersion(), sync
      ))
    );

    // Depth-first recursion keeps child order: a root with children x then y yields a new root
    // whose children are mapped x then mapped y.
    for(TreeNode<VersionedNode> remoteChild:remote.getChildren())
    {
      result.addChild(
        translateTree(remoteChild,sync)
      );
    }

    return result;
  }

  /**
   * The result maps versions and trees returned by fetchVersions and resolve; commits go out
   * unmapped.
   */
  public static RemoteConfig wrapTranslating(final RemoteConfig  remote, Mapper sync)
  {
    return new TranslatingSyncListener(remote, sync);
  }

  /**
   * The result maps the version data of outgoing commits; results coming back are not mapped.
   */
  public static RemoteConfig wrapForwarding(final RemoteConfig  remote, Mapper sync)
  {
    return new ForwardingSyncListener(remote, sync);
  }

  /**
   * Only the do and undo statements go through the mapper; version number, previous version
   * and URI are copied unchanged.
   */
  public static ChainedVersionData translateVersionData(ChainedVersionData version, Mapper change)
  {
    // Both statements use the same mapper, so the do and undo of one version stay consistent with
    // each other.
    return new ChainedVersionData(
      translateStatement(version.getDoStatement(), change)
      , translateStatement(version.getUndoStatement(), change)
      , version.getVersionNumber()
      , version.getPreviousVersion(), version.getURI()
    );
  }

  public static ModifyingStatement translateStatement(
    ModifyingStatement remoteStatement,Mapper sync
  )
  {
    // Each branch maps only the nodes named in the statement, then builds a fresh statement of the
    // same kind around them.
    if (remoteStatement instanceof ManagedAppendStatement)
    {
      Object parent = sync.map(((AppendStatement)((ManagedAppendStatement) remoteStatement).getStatement()).getParent());
      Object appendedElement = sync.map(((AppendStatement) ((ManagedAppendStatement) remoteStatement).getStatement()).getChild());

      return new ManagedAppendStatement(
        StatementFactory.append().node(appendedElement).to(parent)
      );
    }
    else
    {
      if (remoteStatement instanceof ManagedInsertStatement)
      {
        Object parent = sync.map(((InsertStatement) ((ManagedInsertStatement) remoteStatement).getStatement()).getParent());
        Object insertedElement = sync.map(((InsertStatement) ((ManagedInsertStatement) remoteStatement).getStatement()).getChild());

        // The index is copied unmapped, so the inserted node keeps its position under the mapped
        // parent.
        return new ManagedInsertStatement(
          StatementFactory.insert().node(insertedElement)
            .into(parent)
            .at(((InsertStatement) ((ManagedInsertStatement) remoteStatement).getStatement()).getIndex())
        );
      }
      else
      {
        if (remoteStatement instanceof ManagedPutStatement)
        {
          Object entity = sync.map(((PutStatement) ((ManagedPutStatement) remoteStatement).getStatement()).getNode());

          return new ManagedPutStatement(
            StatementFactory.put().node(entity)
          );
        }
        else if (remoteStatement instanceof ManagedRemoveFromNetworkStatement)
        {
          Object which = sync.map(((RemoveNodeFromNetworkStatement) ((ManagedRemoveFromNetworkStatement) remoteStatement).getStatement()).getNode());

          return new ManagedRemoveFromNetworkStatement(
            StatementFactory.remove()
              .node(which).fromNetwork()
          );
        }
        else if (remoteStatement instanceof ManagedRemoveConnectionStatement)
        {
          Object parent = sync.map(((RemoveStatement<?>) ((ManagedRemoveConnectionStatement) remoteStatement).getStatement()).getParent());
          Object removedElement = sync.map(((RemoveStatement<?>) ((ManagedRemoveConnectionStatement) remoteStatement).getStatement()).getChild());

          // The mapped parent must be Addressable, because it is turned into a reference before
          // the removal statement is built.
          return new ManagedRemoveConnectionStatement(
            StatementFactory.remove()
              .node(removedElement).from(NodeReferences.referenceTo((Addressable) parent))
          );
        }
        else if (remoteStatement instanceof ManagedReplaceStatement)
        {
          // Both the replacement and the replaced node are mapped, and the statement is rebuilt as
          // replace replaced with replacement.
          Object replacement = sync.map(((ReplaceStatement<?>) ((ManagedReplaceStatement) remoteStatement).getStatement()).getReplacement());
          Object replaced = sync.map(((ReplaceStatement<?>) ((ManagedReplaceStatement) remoteStatement).getStatement()).getReplaced());

          return new ManagedReplaceStatement(
            StatementFactory.replace()
              .node(replaced).with(replacement)
          );
        }
        else if(
          remoteStatement instanceof ManagedLeaveUnchangedStatement
        )
        {
          // The same instance is returned, since it names no nodes to map.
          return remoteStatement;
        }
        else
        {
          // A null statement also lands here, and getClass then throws NullPointerException
          // instead of this exception.
          throw new IllegalStateException("Statement type <"
            +remoteStatement.getClass()
            +"> not supported for filterStatement."
          );
        }
      }
    }
  }
}
