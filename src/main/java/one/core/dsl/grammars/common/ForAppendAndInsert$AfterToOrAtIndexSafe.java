package one.core.dsl.grammars.common;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.WhenResponseFromServerReceived;
import one.core.dsl.grammars.AppendOrInsertData;
import one.core.dsl.grammars.parameters.And;
import one.core.dsl.grammars.parameters.AtAddress;
import one.core.dsl.grammars.parameters.AtClosestAddress;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.nodes.OneValue;
import one.core.utils.CommonUtils;

public class ForAppendAndInsert$AfterToOrAtIndexSafe<NewNodeType>
      extends AppendOrInsertData<NewNodeType>
      implements
      AtAddress<ForAppendAndInsert$AfterToOrAtIndexSafe<OneValue<NewNodeType>>>,
      AtClosestAddress<ForAppendAndInsert$AfterToOrAtIndexSafe<OneValue<NewNodeType>>>,
      InClient<And<WhenResponseFromServerReceived<NewNodeType>>>,
      WithSecret<ForAppendAndInsert$AfterToOrAtIndexSafe<NewNodeType>> {

    public ForAppendAndInsert$AfterToOrAtIndexSafe(
        AppendOrInsertData<NewNodeType> data) {
      super(data);
    }

    /**
     * Uses checkAddressParameter rather than checkForMaybe; a null result keeps any earlier
     * address and strictness.
     */
    @Override
    public ForAppendAndInsert$AfterToOrAtIndexSafe<OneValue<NewNodeType>> atClosestAddress(String address) {
      address = CommonUtils.checkAddressParameter(address);
      if (address != null) {
        strictAddress = false;
        this.atAddress = address;
      }
      // The raw cast only retypes this, so a later callback is typed with OneValue of the node
      // type.
      return (ForAppendAndInsert$AfterToOrAtIndexSafe) this;
    }

    @Override
    public ForAppendAndInsert$AfterToOrAtIndexSafe<OneValue<NewNodeType>> atAddress(String address) {
      address = CommonUtils.checkAddressParameter(address);
      // atClosestAddress writes the same fields with false, so the last address call wins.
      if (address != null) {
        strictAddress = true;
        this.atAddress = address;
      }
      return (ForAppendAndInsert$AfterToOrAtIndexSafe) this;
    }

    @Override
    public ForAppendAndInsert$AfterToOrAtIndexSafe<NewNodeType> withSecret(String secret) {
      this.secret = CommonUtils.checkSecretParamter(secret);
      return this;
    }

    /**
     * Nothing runs yet: the client is stored and execution waits for and(), so without that call
     * the insert never happens.
     */
    @Override
    public And<WhenResponseFromServerReceived<NewNodeType>> in(final OneClient client) {
      this.client = CommonUtils.checkClientParameter(client);
      return new And<WhenResponseFromServerReceived<NewNodeType>>() {
        @Override
        public void and(WhenResponseFromServerReceived<NewNodeType> callback) {
          // Set before execute so the operation has the callback when it runs.
          operationCallback = CommonUtils.checkCallbackParameter(callback);
          execute();
        }
      };
    }
  }
