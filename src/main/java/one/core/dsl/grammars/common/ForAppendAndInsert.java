/*
 * Provides the last stages of append and insert statements. The first variant's in() returns the
 * value. The safe variant's in() returns an And that runs the statement only once a callback is
 * supplied. Before in(), both can take a target address and a secret. atAddress sets strictAddress
 * to true and atClosestAddress sets it to false. Each setter changes this same object and returns
 * it, so the last accepted address call wins.
 */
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

/**
 * Use in append and insert.
 */
public class ForAppendAndInsert {

  /**
   * The address methods return this object cast raw to a OneValue-wrapped type parameter; the type
   * changes but no new stage is created.
   */
  public static class AfterToOrAtIndex<NewNodeType> extends AppendOrInsertData<NewNodeType>
        implements
        AtAddress<AfterToOrAtIndex<OneValue<NewNodeType>>>,
        AtClosestAddress<AfterToOrAtIndex<OneValue<NewNodeType>>>,
        InClient<NewNodeType>,
        WithSecret<AfterToOrAtIndex<NewNodeType>> {

      @Override
      public NewNodeType in(OneClient client) {
        CommonUtils.checkClientParameter(client);
        this.client = client;
        return execute();
      }

      @Override
      public AfterToOrAtIndex<OneValue<NewNodeType>> atAddress(String address) {
        assert address != null;
        // If checkForMaybe yields null, the method returns without touching atAddress or
        // strictAddress, so an earlier address choice stays in effect.
        address = CommonUtils.checkForMaybe(address);
        if (address == null) return (AfterToOrAtIndex) this;
        atAddress = address;
        // Both address methods write the same atAddress field; only this flag tells exact
        // addressing apart from closest addressing.
        strictAddress = true;
        return (AfterToOrAtIndex) this;
      }

      @Override
      public AfterToOrAtIndex<OneValue<NewNodeType>> atClosestAddress(String address) {
        assert address != null;
        address = CommonUtils.checkForMaybe(address);
        if (address == null) return (AfterToOrAtIndex) this;
        atAddress = address;
        strictAddress = false;
        return (AfterToOrAtIndex) this;
      }

      public AfterToOrAtIndex(AppendOrInsertData<NewNodeType> data) {
        super(data);
      }

      @Override
      public AfterToOrAtIndex<NewNodeType> withSecret(String secret) {
        this.secret = CommonUtils.checkSecretParamter(secret);
        return this;
      }
    }


  /**
   * Unlike the unsafe variant, it validates addresses with checkAddressParameter and has no null
   * assert. A null result again leaves earlier address settings unchanged.
   */
  public static class AfterToOrAtIndexSafe<NewNodeType>
        extends AppendOrInsertData<NewNodeType>
        implements
        AtAddress<AfterToOrAtIndexSafe<OneValue<NewNodeType>>>,
        AtClosestAddress<AfterToOrAtIndexSafe<OneValue<NewNodeType>>>,
        InClient<And<WhenResponseFromServerReceived<NewNodeType>>>,
        WithSecret<AfterToOrAtIndexSafe<NewNodeType>> {

      public AfterToOrAtIndexSafe(
          AppendOrInsertData<NewNodeType> data) {
        super(data);
      }

      @Override
      public AfterToOrAtIndexSafe<OneValue<NewNodeType>> atClosestAddress(String address) {
        address = CommonUtils.checkAddressParameter(address);
        if (address != null) {
          strictAddress = false;
          this.atAddress = address;
        }
        return (AfterToOrAtIndexSafe) this;
      }

      @Override
      public AfterToOrAtIndexSafe<OneValue<NewNodeType>> atAddress(String address) {
        address = CommonUtils.checkAddressParameter(address);
        if (address != null) {
          strictAddress = true;
          this.atAddress = address;
        }
        return (AfterToOrAtIndexSafe) this;
      }

      @Override
      public AfterToOrAtIndexSafe<NewNodeType> withSecret(String secret) {
        this.secret = CommonUtils.checkSecretParamter(secret);
        return this;
      }

      @Override
      public And<WhenResponseFromServerReceived<NewNodeType>> in(final OneClient client) {
        this.client = CommonUtils.checkClientParameter(client);
        // The anonymous And captures this stage; and() stores the checked callback and then
        // executes, dropping the return value.
        return new And<WhenResponseFromServerReceived<NewNodeType>>() {
          @Override
          public void and(WhenResponseFromServerReceived<NewNodeType> callback) {
            operationCallback = CommonUtils.checkCallbackParameter(callback);
            execute();
          }
        };
      }
    }
}
