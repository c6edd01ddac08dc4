/*
 * Wraps a VersionListener so that versions and trees fetched through a TranslatingSyncListener
 * reach the caller already mapped. The mapper is read from the owner each time versions arrive.
 * Failure, up-to-date and unauthorized notices pass through unchanged.
 */
package app.sync;

import quavatia.remote.VersionListener;

import java.util.ArrayList;
import java.util.List;

import app.translate.Translator;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.AuthorizationToken;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

class TranslatingCallback implements VersionListener
{
  final VersionListener callback;
  final TranslatingSyncListener owner;

  TranslatingCallback(
    TranslatingSyncListener owner
    , VersionListener callback
  )
  {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onFailure(Throwable failureCause)
  {
    this.callback.onFailure(failureCause);
  }

  @Override
  public void onVersions(
   List<ChainedVersionData> remoteVersion,
   List<TreeNode<VersionedNode>> remote
  )
  {
    List<ChainedVersionData> translatedVersions = new ArrayList<>();

    for (ChainedVersionData v : remoteVersion)
    {
      // Translating a version translates its do and undo statements.
      translatedVersions.add(Translator.translateVersionData(v, owner.sync));
    }

    // Each remote tree is rebuilt node by node with its node mapped, in the same order as the
    // input list.
    List<TreeNode<VersionedNode>> translatedTrees = new ArrayList<>(remote.size());

    for (TreeNode<VersionedNode> r:remote)
    {
      translatedTrees.add(Translator.translateTree(r, owner.sync));
    }

    // The caller always receives two new lists, never the lists the delegate produced.
    this.callback.onVersions(translatedVersions, translatedTrees);
  }

  @Override
  public void onUpToDate()
  {
    this.callback.onUpToDate();
  }

  @Override
  public void onUnauthorized(AuthorizationToken token, String serverError)
  {
    this.callback.onUnauthorized(token,serverError);
  }
}
