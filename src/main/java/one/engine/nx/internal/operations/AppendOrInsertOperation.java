package one.engine.nx.internal.operations;

import quavatia.client.NxClient;

import java.util.List;

import nx.core.NodeReferences;
import nx.core.StatementFactory;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;

import one.common.extend.OnePath;
import one.core.domain.OneClient;
import one.core.dsl.grammars.AppendOrInsertData;
import one.core.dsl.grammars.common.Operation;
import one.engine.nx.nodes.v01.ReferenceData;
import one.engine.nx.utils.Wrappers;

/**
 * Appends the node to the parent, or inserts it at the index. With an address the value is stored
 * at that address; a relative address ("./name") is read from the parent's address.
 */
public class AppendOrInsertOperation<NewNodeType> extends AppendOrInsertData<NewNodeType>
        implements Operation<NewNodeType> {

    public AppendOrInsertOperation(AppendOrInsertData<NewNodeType> original) {
        super(original);
    }

    @Override
    @SuppressWarnings("unchecked")
    public NewNodeType execute(final OneClient client) {
        assert node != null;
        assert to != null;
        // This throws ClassCastException when the client was not made by this engine.
        final NxClient nx = Wrappers.unwrapClient(client);

        final Reference<?> parent = Common.asNxReference(to, nx);

        // The secret is registered for the parent, because the new child changes that node.
        if (secret != null) {
            nx.registerSecret(parent.getURI(), secret);
        }

        Object appended = node;
        if (atAddress != null) {
            // The address is resolved against the parent's address, so a relative one becomes a
            // child address of the parent.
            String address = OnePath.getPath(new ReferenceData(parent.getURI()), atAddress);
            // With a strict address the given address is used even when the client already knows a
            // child there.
            if (!strictAddress) {
                address = closestFreeAddress(nx, parent, address);
            }
            // The node is wrapped to be stored at the address, and this wrapped node is what gets
            // appended and returned.
            appended = one.newNode(node).at(address);
        }

        final AbstractNetworkStatement<?, ?> statement;
        // Without a position the node goes after the parent's last child.
        if (atPosition == null) {
            statement = StatementFactory.append().node(appended).to(parent);
        } else {
            statement = StatementFactory.insert().node(appended).into(parent).at(atPosition);
        }

        // The appended node is passed so the result names it rather than the parent whose version
        // changed.
        Common.executeStatement(client, nx, statement, Common.assertCallback(operationCallback, client),
                appended);

        return (NewNodeType) appended;
    }

    /**
     * The address itself if the client knows no child there, else the address with the first
     * number appended that is free, e.g. "./p" gives ".../p", then ".../p1", ".../p2".
     */
    private static String closestFreeAddress(final NxClient nx, final Reference<?> parent,
            final String address) {
        @SuppressWarnings("unchecked")
        final List<String> children = NodeReferences.selectChildren().of(parent).in(nx);
        String candidate = address;
        int number = 0;
        // The plain address is tried first, and numbering starts at 1.
        while (children.contains(candidate)) {
            number++;
            candidate = address + number;
        }
        return candidate;
    }
}
