package one.core.dsl.grammars.common;

import one.core.domain.OneClient;
import one.core.dsl.grammars.AppendOrInsertData;
import one.core.dsl.grammars.parameters.AtAddress;
import one.core.dsl.grammars.parameters.AtClosestAddress;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.nodes.OneValue;
import one.core.utils.CommonUtils;

public class ForAppendAndInsert$AfterToOrAtIndex<NewNodeType> extends AppendOrInsertData<NewNodeType>
      implements
      AtAddress<ForAppendAndInsert$AfterToOrAtIndex<OneValue<NewNodeType>>>,
      AtClosestAddress<ForAppendAndInsert$AfterToOrAtIndex<OneValue<NewNodeType>>>,
      InClient<NewNodeType>,
      WithSecret<ForAppendAndInsert$AfterToOrAtIndex<NewNodeType>> {

    /**
     * Runs the operation at once, so any address and secret must be set before this call.
     */
    @Override
    public NewNodeType in(OneClient client) {
      CommonUtils.checkClientParameter(client);
      this.client = client;
      return execute();
    }

    /**
     * When checkForMaybe returns null, the call changes nothing and any earlier address and
     * strictness stay.
     */
    @Override
    public ForAppendAndInsert$AfterToOrAtIndex<OneValue<NewNodeType>> atAddress(String address) {
      assert address != null;
      address = CommonUtils.checkForMaybe(address);
      // The raw cast only retypes this; the result of in is then typed as OneValue of the node
      // type.
      if (address == null) return (ForAppendAndInsert$AfterToOrAtIndex) this;
      atAddress = address;
      // atClosestAddress writes the same fields with false, so the last address call wins.
      strictAddress = true;
      return (ForAppendAndInsert$AfterToOrAtIndex) this;
    }

    @Override
    public ForAppendAndInsert$AfterToOrAtIndex<OneValue<NewNodeType>> atClosestAddress(String address) {
      assert address != null;
      address = CommonUtils.checkForMaybe(address);
      if (address == null) return (ForAppendAndInsert$AfterToOrAtIndex) this;
      atAddress = address;
      strictAddress = false;
      return (ForAppendAndInsert$AfterToOrAtIndex) this;
    }

    public ForAppendAndInsert$AfterToOrAtIndex(AppendOrInsertData<NewNodeType> data) {
      super(data);
    }

    @Override
    public ForAppendAndInsert$AfterToOrAtIndex<NewNodeType> withSecret(String secret) {
      this.secret = CommonUtils.checkSecretParamter(secret);
      return this;
    }
  }
